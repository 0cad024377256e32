/*
 * Receives a report text, dismisses the dialog that asked for it if that dialog is still
 * referenced, and then starts a report on the article with that text.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.text.TextUtils;

import com.ss.android.article.base.app.Article;

import java.lang.ref.WeakReference;

final class DialogDismissCallback implements StringCallback {

    final DetailActivity activity;

    final WeakReference dialogRef;

    final Article article;

    DialogDismissCallback(DetailActivity activity, WeakReference dialogRef, Article article) {
        this.activity = activity;
        this.dialogRef = dialogRef;
        this.article = article;
    }

    @Override
    public void onResult(String result) {
        // Turns null or empty text into an empty string, so startReport never receives null.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        Dialog dialog = (Dialog) dialogRef.get();
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.startReport(article, result);
    }

}
