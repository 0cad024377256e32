/*
 * On click, closes the activity's popup and then starts the comment action, so the popup is gone
 * before commenting begins.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ArticleCommentClickListener implements View.OnClickListener
{
    
    final ArticleCommentActivity activity;
    
    ArticleCommentClickListener(ArticleCommentActivity paramArticleCommentActivity)
    {
        activity = paramArticleCommentActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.dismissPopup();
        this.activity.onCommentClick();
    }

}
