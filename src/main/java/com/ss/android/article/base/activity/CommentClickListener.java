/*
 * Closes the host's popup first, then calls updateCommentState(true) on the comment activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final ArticleCommentActivity host;
    CommentClickListener(ArticleCommentActivity articleCommentActivity) {host = articleCommentActivity;}

    @Override
    public void onClick(View v) {
        host.dismissPopup();
        host.updateCommentState(true);
    }
}
