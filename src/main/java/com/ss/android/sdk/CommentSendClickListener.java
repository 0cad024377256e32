/*
 * Forwards a tap on the send button to the dialog's package-private send(), which does the checks
 * and the post.
 */
package com.ss.android.sdk;

import android.view.View;

/**
 * The comment dialog's send button.
 */
class CommentSendClickListener implements View.OnClickListener
{

    CommentSendClickListener(BaseCommentDialog basecommentdialog)
    {
        dialog = basecommentdialog;
    }

    public void onClick(View view)
    {
        dialog.send();
    }

    final BaseCommentDialog dialog;
}
