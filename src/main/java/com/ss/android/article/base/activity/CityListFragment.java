/*
 * Lets the user pick a local city from a list. onCreateView finds the list and the progress bar.
 * onActivityCreated attaches a CityListAdapter, requests a location fix and starts a
 * CityListLoader. The loader posts city lists through the UiHandler to handleMsg, once or twice,
 * and each post replaces the adapter's cities. onResume reapplies the list divider when night mode
 * differs from the state last applied.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CityItem;
import com.ss.android.article.base.app.CityListAdapter;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;

import java.util.List;

public class CityListFragment extends BaseFragment implements MessageHandler {

    private ListView listView;
    private ProgressBar progressBar;

    Context context;
    CityListAdapter adapter;
    ArticleAppData appConfig;
    private UiHandler handler = new UiHandler(this);
    /**
     * Theme last applied. It starts false, so a first resume in day mode changes nothing and the
     * layout's own divider stays.
     */
    protected boolean nightMode = false;

    private void logEvent(String tag) {
        EventLogger.onEvent(getActivity(), "category", tag);
    }

    protected void applyTheme(final Resources res) {
        if (res != null && nightMode != appConfig.isNightModeToggled()) {
            nightMode = appConfig.isNightModeToggled();
            listView.setDivider(res.getDrawable(nightMode ? R.drawable.subscribe_divider_night : R.drawable.subscribe_divider));
            listView.setDividerHeight(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMsg(final Message msg) {
        // Messages can arrive after the view is gone; returning here keeps adapter and progress
        // bar untouched.
        if (!isViewValid())
            return;

        if (msg.obj != null) {
            List list = (List) msg.obj;
            adapter.setCities(list);
            // A non-empty sortKey on the first entry means no current city was put on top. An
            // empty list throws here, and the catch swallows it.
            try {
                if (!StringUtils.isEmpty(((CityItem)list.get(0)).sortKey)) {
                    logEvent("current_city_hidden");
                }
            } catch (Exception e) {}
        }
        // The progress bar is hidden even when the message carries no list.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(final Bundle b) {
        super.onActivityCreated(b);
        context = getActivity();
        adapter = new CityListAdapter(context);
        listView.setAdapter(adapter);
        // appConfig is assigned before the click listener is registered, because the listener
        // reads it.
        appConfig = ArticleAppData.getInstance2();
        // The location request is made before the loader starts; the loader reads whatever address
        // LocationHelper holds when it runs.
        LocationHelper.getInstance(context).requestLocation();
        new CityListLoader(context, handler).start();
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        View view = inflater.inflate(R.layout.city_list_fragment, viewGroup, false);
        listView = (ListView) view.findViewById(R.id.listview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme(getResources());
    }

}
