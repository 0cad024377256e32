/*
 * initViews builds the image cache and avatar loader, asks the subclass for its adapter, then
 * refills the categories list from loadCategories and binds the list view. The subclass's
 * saveCategories runs on each back press. The loader follows the activity's lifecycle: it is
 * resumed in onResume, paused in onStop, and released with the cache in onDestroy.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.sdk.activity.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for editing categories. Subclasses supply the adapter and decide how the list is
 * loaded and saved.
 */
public abstract class BaseCategoryActivity extends BaseTitleActivity {

    /**
     * Created by the instance initializer at the end of the class, before any constructor body
     * runs, so it is never null in initViews. Later only its contents change, never the list
     * object.
     */
    final List categories;
    CategoryListAdapter adapter;
    ListView listView;
    AvatarImageLoader loader;
    ImageCache requestQueue;
    CategoryManager categoryManager;

    @Override
    protected void initViews() {
        super.initViews();



        // The cache is made first because the loader below takes it.
        this.requestQueue = new ImageCache();

        int avatarSize = getResources().getDimensionPixelSize(R.dimen.category_icon);
        // The icon dimension, already in pixels, is passed to the loader as its avatar size; the
        // loader reads image files through a new ShareAction.
        this.loader = new AvatarImageLoader(0, this.requestQueue, new ShareAction(this), avatarSize);


        // The adapter is created before the categories are filled, and it can hold this same list
        // instance.
        this.adapter = createAdapter();

        this.categoryManager = CategoryManager.getInstance(this);
        // Clearing first keeps a repeated init from adding duplicate entries.
        this.categories.clear();
        // loadCategories must return a non-null list, since addAll throws on null.
        this.categories.addAll(loadCategories());

        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(this.adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.category_edit_activity;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.white;
    }

    @Override
    protected int getNightBackgroundColor() {
        return R.color.subscribe_bg_night;
    }

    @Override
    protected void applyNightMode() {
        super.applyNightMode();

        Resources resources = getResources();

        if(resources != null) {
            if(!nightMode) {
                // listView must already be set by initViews when night mode is applied.
                listView.setDivider(resources.getDrawable(R.drawable.subscribe_divider));
            } else {
                listView.setDivider(resources.getDrawable(R.drawable.subscribe_divider_night));
            }
            // A height of 1 pixel is set again after each divider change.
            listView.setDividerHeight(1);
        }
    }

    abstract CategoryListAdapter createAdapter();

    abstract List loadCategories();

    abstract void saveCategories();

    void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Fields are nulled after release so a second call does nothing.
     */
    void releaseResources() {
        if (requestQueue != null) {
            requestQueue.release();
            requestQueue = null;
        }
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Saving happens on every back press, even while the screen is already finishing.
        saveCategories();
        if (!isFinishing()) {
            // When this activity is the task root, relaunch the app's launch intent after finishing.
            Intent intent = null;
            // isTaskRoot is checked before finish(), while the task state still describes this
            // activity.
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            // finish comes before startActivity, so the relaunched screen starts while this one is
            // already finishing.
            finish();
            if (intent != null) {
                startActivity(intent);
            } else {
                // The slide-back animation runs only when no relaunch happens.
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Resources are released before the base class tears down.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loader is null before initViews has run and after releaseResources, hence the checks
        // here and in onStop.
        if(loader != null) {
            this.loader.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(loader != null) {
            this.loader.pause();
        }
    }

    {
        categories = new ArrayList();
    }
}
