package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleListSession;
import com.ss.android.common.loader.LoaderCallback;

/**
 * Loader callback that loads the article session in the background and shows it on load.
 */
class DetailArticleCallback implements LoaderCallback<Long, Article, Boolean, Void, ArticleListSession> {
    
    final DetailActivity activity;
    
    DetailArticleCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArticleListSession doInBackground(final Long reqId, final Article article, final Boolean isForward) {
        return activity.loadArticleSession(reqId, article, isForward);
    }

    @Override
    public void onLoaded(final Long reqId, 
            final Article article, 
            final Boolean isForward,
            final Void param, 
            final ArticleListSession articleList) {
        // The result may be whatever loadArticleSession returned, null included;
        // showArticleSession handles it.
        activity.showArticleSession(articleList, article);
    }

}
