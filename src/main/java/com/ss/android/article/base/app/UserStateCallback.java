/*
 * Loader callback that, in doInBackground, asks the adapter whether it holds detail for an article
 * id, then in onLoaded hands the id, the article and that boolean back to the adapter to mark the
 * article read.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.loader.AsyncLoaderCallback;

class UserStateCallback implements AsyncLoaderCallback<Long, Article, Void, Void, Boolean> {

    final ArticleAdapter adapter;

    UserStateCallback(ArticleAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public Boolean doInBackground(Long key, Article article, Void param) {
        return this.adapter.hasArticleDetail(key.longValue());
    }

    @Override
    public void onLoaded(Long key, Article article, Void param, Void extra, Boolean result) {
        this.adapter.markArticleRead(key.longValue(), article, result.booleanValue());
    }
}
