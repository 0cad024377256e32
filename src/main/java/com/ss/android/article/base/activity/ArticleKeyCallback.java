/*
 * Adapts the untyped AsyncLoaderCallback to DetailActivity. The load step casts its arguments and
 * asks the activity to refresh the article detail for an id and an item string, ignoring the key
 * article. The save step hands the new and old articles to onDetailRefreshed.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;
import com.ss.android.common.loader.AsyncLoaderCallback;

final class ArticleKeyCallback implements AsyncLoaderCallback {

    final DetailActivity activity;

    ArticleKeyCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public Article loadArticle(Long id, Article key, String item) {
        return activity.refreshArticleDetail(id, item);
    }

    @Override
    public Object loadArticle(Object id, Object key, Object item) {
        // These casts throw ClassCastException if the loader passes arguments of other types.
        return loadArticle((Long) id, (Article) key, (String) item);
    }

    public void saveArticle(Long key, Article newArticle, String loadItem, Void updateItem,
            Article oldArticle) {
        activity.onDetailRefreshed(newArticle, oldArticle);
    }

    @Override
    public void saveArticle(Object key, Object newArticle, Object loadItem, Object updateItem,
            Object oldArticle) {
        saveArticle((Long) key, (Article) newArticle, (String) loadItem, (Void) updateItem,
                (Article) oldArticle);
    }

}
