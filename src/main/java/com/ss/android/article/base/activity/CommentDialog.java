/*
 * Intercepts comment writing. When the app setting for interactive comments is off, it shows a tip
 * dialog with enable and disable buttons instead; otherwise the base CommentHelper's writeComment
 * runs.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.sdk.CommentHelper;

public class CommentDialog extends CommentHelper {
    private Context context;
    /**
     * Taken from the app-wide ArticleAppData instance when the helper is constructed.
     */
    ArticleAppData config = ArticleAppData.getInstance2();

    public CommentDialog(Activity activity, boolean openDialog) {
        super(activity, openDialog);
        context = activity;
    }

    private void showCommentDialog() {
        AlertDialog.Builder builder = config.createDialogBuilder(context);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.hint_interactive_detail_comment);
        builder.setNegativeButton(R.string.disable, new DismissDialogListener2(this));
        builder.setPositiveButton(R.string.enable, new ConfirmDialogClickListener(this));
        // Cancelable, so the back key closes the tip without running either button's listener.
        builder.setCancelable(true);
        builder.show();

    }

    @Override
    public void writeComment() {
        if (!config.isInteractiveCommentEnabled()) {
            showCommentDialog();
        } else {
            super.writeComment();
        }
    }
}
