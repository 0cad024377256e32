/*
 * Click handler that first dismisses the comment activity's popup and then submits the comment,
 * passing false to submitComment.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {
    final ArticleCommentActivity activity;
    
    CommentSubmitClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.dismissPopup();
        activity.submitComment(false);
    }
}
