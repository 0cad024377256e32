/*
 * Builds the page in code (a title, a banner column and an app list), fetches its content on a
 * background worker and fills the views on the main thread. onCreate sets up the views, then calls
 * init to read the app key, then asks createBannerListener for a listener (attached as a fragment
 * if it is one), then calls load. load's worker sends a GET with the key and the recommend flag.
 * It hands the "data" object, or null, back to handleMsg through the WeakHandler. handleMsg
 * appends banners and apps. Subclasses change the page through init, isRecommendPage and
 * createBannerListener.
 */
package com.ss.android.newmedia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.WeakHandler;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.newmedia.data.Banner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app recommendation page: the banners and the apps that the app's server recommends for this
 * app (the "app_key" that fillBundle puts in its intent). Tapping an app opens it when installed,
 * else offers its download; tapping a banner goes to the page's banner listener.
 */
public class AppBundleHelper extends BaseActivity implements MessageHandler {
    static final String URL = "http://api.example/2/app/recommend/";

    protected boolean recommendMode;
    protected String appKey;
    protected BannerListener bannerListener;
    final List banners = new ArrayList();
    /**
     * Kept parallel to appAdapter's rows: list position i maps to apps.get(i), so both are
     * appended together and only in handleMsg.
     */
    final List apps = new ArrayList();
    LinearLayout bannerLayout;
    ArrayAdapter<String> appAdapter;
    /**
     * Routes the worker's result message back to this activity's handleMsg on the main thread.
     */
    WeakHandler handler;

    /** Puts the app the page recommends for into the page's intent extras. */
    public static void fillBundle(Context context, Bundle extras, String appKey) {
        extras.putString("app_key", appKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WeakHandler(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // A subclass that reports itself as the recommend page gets the fixed setting_recommend
        // string; otherwise the activity title is shown.
        title.setText(isRecommendPage() ? getString(R.string.setting_recommend) : getTitle());
        root.addView(title);
        bannerLayout = new LinearLayout(this);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(bannerLayout);
        ListView listView = new ListView(this);
        appAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAppClick((JSONObject) apps.get(position));
            }
        });
        // Height 0 with weight 1 makes the list fill whatever space the title and the banner
        // column leave.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // init must run before load, because the request reads appKey.
        init();
        bannerListener = createBannerListener();
        // A listener that is a Fragment is added to this activity under the tag "banner" so it has
        // a host; any other listener is only kept in the field.
        if (bannerListener instanceof Fragment) {
            getSupportFragmentManager().beginTransaction().add((Fragment) bannerListener, "banner").commit();
        }
        load();
    }

    protected void init() {
        // Stays null when the intent has no "app_key" extra.
        appKey = getIntent().getStringExtra("app_key");
    }

    protected boolean isRecommendPage() {
        return false;
    }

    /** The page shows no banner unless a subclass listens to them. */
    protected BannerListener createBannerListener() {
        return null;
    }

    void load() {
        new BaseWorker("AppBundleHelper") {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    UrlBuilder url = new UrlBuilder(URL);
                    url.addParam("app_key", appKey);
                    // This class never assigns recommendMode, so 0 is sent unless a subclass sets
                    // it to true.
                    url.addParam("recommend", recommendMode ? 1 : 0);
                    String response = NetworkUtils.executeGet(64 * 1024, url.build());
                    // An empty response, a failed API status or any thrown exception all leave
                    // data null; exceptions are only logged.
                    JSONObject json = StringUtils.isEmpty(response) ? null : new JSONObject(response);
                    data = isApiSuccess(json) ? json.optJSONObject("data") : null;
                } catch (Throwable t) {
                    AppLogger.debug("AppBundleHelper", "load recommended apps failed: " + t);
                }
                // Sent even when data is null (what 0); handleMsg ignores null, so a failed load
                // leaves the page empty.
                handler.sendMessage(handler.obtainMessage(0, data));
            }
        }.start();
    }

    @Override
    public void handleMsg(Message msg) {
        JSONObject data = (JSONObject) msg.obj;
        // Skips failed loads, and also results that arrive after the activity's views are no
        // longer valid.
        if (data == null || !isViewValid()) {
            return;
        }
        JSONArray bannerArray = data.optJSONArray("banners");
        // A missing "banners" array ends the loop at once; the same check guards the apps loop
        // below.
        for (int i = 0; bannerArray != null && i < bannerArray.length(); i++) {
            // banner is final so that each click listener captures its own banner.
            final Banner banner = Banner.fromJson(bannerArray.optJSONObject(i));
            banners.add(banner);
            TextView view = new TextView(this);
            view.setText(banner.label);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(banner);
                    }
                }
            });
            bannerLayout.addView(view);
        }
        if (bannerListener != null) {
            // Called once per result with the whole accumulated list, even when no banners came.
            bannerListener.onBannerListLoaded(banners);
        }
        JSONArray appArray = data.optJSONArray("apps");
        for (int i = 0; appArray != null && i < appArray.length(); i++) {
            JSONObject app = appArray.optJSONObject(i);
            apps.add(app);
            // Each row shows only the app's name; an app without a name gets an empty row but
            // still keeps its place in apps.
            appAdapter.add(app.optString("name"));
        }
    }

    void onAppClick(JSONObject app) {
        // Passes the app's open url, package name, download url, web url, id and name, with the
        // fixed strings "app_recommend" and "download".
        AdItem.handleAdClick(this, app.optString("open_url"), app.optString("package_name"),
                app.optString("download_url"), app.optString("web_url"), app.optLong("id"),
                app.optString("name"), true, false, "app_recommend", null, "download", app.optString("name"),
                app.optString("download_url"));
    }
}
