/*
 * Click listener that closes its dialog whichever button was pressed; the CommentDialog it holds
 * plays no part in the click.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final CommentDialog owner;

    DismissDialogListener2(CommentDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
