package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.app.Article;

final class ShareOptionsClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    ShareOptionsClickListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    /**
     * The buttons of the feedback dialog. Their order depends on the spam report type; a negative
     * type has no spam button, so only two buttons.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Article article = activity.getCurrentArticle();
        // With no current article, no button does anything.
        if (article != null) {
            if (activity.appData.getSpamReportType() >= 0) {
                // With a spam report type of zero or more: 2 reports, 1 dislikes (or undislikes),
                // and 0 reports spam.
                if (which == 2) {
                    activity.reportArticle(article);
                }
                if (which == 1) {
                    activity.toggleDislike();
                }
                if (which == 0) {
                    activity.reportGarbage(article);
                }
            } else {
                // With a negative spam report type: 1 reports and 0 dislikes (or undislikes).
                if (which == 1) {
                    activity.reportArticle(article);
                }
                if (which == 0) {
                    activity.toggleDislike();
                }
            }
        }
    }

}
