/*
 * Click handler that only asks the comment activity to dismiss its popup, whatever view was
 * tapped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class CommentSubmitClickListener2 implements View.OnClickListener {

    final ArticleCommentActivity activity;

    CommentSubmitClickListener2(final ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.dismissPopup();
    }

}
