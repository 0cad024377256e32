/*
 * Click handler that opens the add-friend screen from the adapter's context, plays a
 * slide-in-from-right transition, then reports a "view_add_friends" event through the adapter.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.view.View;

import com.ss.android.article.base.activity.AddFriendActivity;

class AddFriendClickListener implements android.view.View.OnClickListener{

    final ArticleAdapter adapter;

    AddFriendClickListener(ArticleAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AddFriendActivity.start(this.adapter.context);
        ((Activity) this.adapter.context).overridePendingTransition(com.ss.android.article.base.R.anim.slide_in_right, com.ss.android.article.base.R.anim.slide_out_left);
        this.adapter.reportRecommendedFriends(this.adapter.context, "view_add_friends");
    }
}
