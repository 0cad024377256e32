package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.common.loader.LoaderCallback;

/**
 * Loader callback that loads the article's information in the background and shows it on load.
 */
class DetailArticleCallback implements LoaderCallback<Long, Article, Boolean, Void, ArticleInfo> {
    
    final DetailActivity activity;
    
    DetailArticleCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArticleInfo doInBackground(final Long reqId, final Article article, final Boolean fromPush) {
        return activity.loadArticleInfo(reqId, article, fromPush);
    }

    @Override
    public void onLoaded(final Long reqId, 
            final Article article, 
            final Boolean fromPush,
            final Void param, 
            final ArticleInfo info) {
        // The result may be whatever loadArticleInfo returned, null included;
        // onArticleInfoLoaded handles it.
        activity.onArticleInfoLoaded(info, article);
    }

}
