package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.Article;

/**
 * The cancel label of the dislike notice: takes back the dislike of the current article.
 */
class DetailOptionClickListener implements View.OnClickListener {
    
    final DetailActivity activity;
    
    DetailOptionClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Article article = activity.getCurrentArticle();
        // A null article means nothing is loaded, so clicks are ignored.
        if (article != null && article.userDislike) {
            activity.toggleDislike();
        }
    }

}
