/*
 * Routes the item callbacks of the detail screen to its activity: digg and bury both call
 * onDiggOrBury, with true and false.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.ActionCallback;
import com.ss.android.article.base.app.ArticleItem;

/**
 * The item actions of the detail screen: a digg or a bury goes to the article being shown. The
 * screen shows one article, so there is no row to open or select.
 */
class DetailItemActionCallback implements ActionCallback {
    final DetailActivity activity;

    DetailItemActionCallback(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Position and view are ignored; the activity already knows which article it shows.
     */
    @Override
    public void onDiggClick(int position, View view) {
        activity.onDiggOrBury(true);
    }

    @Override
    public void onBuryClick(int position, View view) {
        activity.onDiggOrBury(false);
    }

    /**
     * Both remaining callbacks do nothing, because a single-article screen has no row to act on or
     * select.
     */
    @Override
    public void onItemAction(int position, View view) {
    }

    @Override
    public void onItemSelected(ArticleItem item) {
    }
}
