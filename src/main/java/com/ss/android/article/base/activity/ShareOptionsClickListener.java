package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.app.Article;

final class ShareOptionsClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    ShareOptionsClickListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    /**
     * The mapping from button index to action depends on share mode; a negative mode has only two
     * buttons.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Article article = activity.getCurrentArticle();
        // With no current article, no button does anything.
        if (article != null) {
            if (activity.appData.getShareMode() >= 0) {
                // With a share mode of zero or more: 2 shares, 1 runs the secondary action, and 0
                // copies the link.
                if (which == 2) {
                    activity.shareArticle(article);
                }
                if (which == 1) {
                    activity.performSecondaryAction();
                }
                if (which == 0) {
                    activity.copyArticleLink(article);
                }
            } else {
                // With a negative share mode: 1 shares and 0 runs the secondary action.
                if (which == 1) {
                    activity.shareArticle(article);
                }
                if (which == 0) {
                    activity.performSecondaryAction();
                }
            }
        }
    }

}
