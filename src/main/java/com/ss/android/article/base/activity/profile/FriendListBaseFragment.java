/*
 * Shared base for the friend-list tabs, where a BaseListManager supplies users and a
 * FriendListAdapter shows them. updateAdapter copies the manager's current items into the adapter,
 * and initData jumps to the top and starts a fresh load. A LoadMoreScrollListener installed by
 * setupList pages in further items. onResume resumes the manager, runs the superclass resume, then
 * reapplies day or night colours, and onDestroy unregisters the fragment from the manager.
 * Subclasses must set listModel and adapter first, since several methods use them without a null
 * check.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.FriendListAdapter;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.model.FriendUser;

import java.util.List;

public abstract class FriendListBaseFragment extends SocialListFragment {

    protected BaseListManager listModel;
    protected FriendListAdapter adapter;

    protected long lastLoadTime = 0;

    /**
     * Returns early when the fragment has no activity. It recolours the views only when the app's
     * night flag differs from the one last applied, so repeated resumes do nothing until the mode
     * flips.
     */
    private void initViews() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if(nightMode != appData.isNightModeToggled()) {
            nightMode = appData.isNightModeToggled();
            Resources res = context.getResources();
            if (nightMode) {
                this.rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color_night));
                this.errorView.setBackgroundColor(res.getColor(R.color.activity_bg_color_night));
                this.pullList.getLoadingLayoutProxy().setTextColor(res.getColor(R.color.pull_list_head_text_night));
            } else {
                this.rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color));
                this.errorView.setBackgroundColor(res.getColor(R.color.activity_bg_color));
                this.pullList.getLoadingLayoutProxy().setTextColor(res.getColor(R.color.pull_list_head_text));
            }
            // Redraws the list rows after the colour change.
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setupList(){
        // Pages in more data once the last row scrolls into view; the conditions live in
        // LoadMoreScrollListener.
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void updateAdapter() {
        adapter.setData(listModel.getItems());
    }


    /**
     * Sets refreshing even when a load is already running. It only resets the list, jumps to row
     * 0, shows the progress bar and loads when the manager is idle, so repeated taps never stack
     * loads.
     */
    public void initData() {
        refreshing = true;
        if (!listModel.isLoading()) {
            pullList.l();
            listView.setSelection(0);
            progressBar.setVisibility(View.VISIBLE);
            listModel.loadData();
        }
    }

    @Override
    public boolean isLoading() {
        return listModel.isLoading();
    }

    @Override
    public int getItemCount() {
        return listModel.getItems().size();
    }

    /**
     * Clears the marked flag on every loaded user; an empty list leaves nothing to do.
     */
    @Override
    public void resetItemState() {
        List<FriendUser> items = listModel.getItems();
        final int count = items.size();
        for (int i = 0;i < count;i++) {
            FriendUser item = items.get(i);
            item.marked = false;
        }
    }

    @Override
    public void reloadIfIdle() {
        // Skips the load when no manager is set or when one is already in flight.
        if (this.listModel != null && !this.listModel.isLoading()) {
            this.listModel.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets destroy complete even if no manager was ever assigned.
        if (this.listModel != null) {
            this.listModel.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        // The manager is resumed before the superclass resume and the colour refresh.
        this.listModel.resume();
        super.onResume();
        initViews();
    }


}
