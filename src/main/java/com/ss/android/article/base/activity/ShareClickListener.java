package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.Article;

final class ShareClickListener implements View.OnClickListener {

    final DetailActivity activity;

    ShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when there is no current article; otherwise the share dialog opens.
        Article article = activity.getCurrentArticle();
        if (article != null) {
            activity.showShareDialog();
        }
    }

}
