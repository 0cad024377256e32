/*
 * Loader callback that reads an article through the activity's cache. Loading asks
 * getCachedArticle for an id, and saving passes the key id with the new and old articles to
 * onContentLoaded.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;
import com.ss.android.common.loader.AsyncLoaderCallback;

final class UpdateArticleCallback implements AsyncLoaderCallback {

    final DetailActivity activity;

    UpdateArticleCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public Article loadArticle(Long id, Article key, Void item) {
        // The second argument is true only when the loader passed no key article.
        return activity.getCachedArticle(id, (key == null));
    }

    @Override
    public Object loadArticle(Object id, Object key, Object item) {
        return loadArticle((Long) id, (Article) key, (Void) item);
    }

    public void saveArticle(Long key, Article newArticle, Void updateItem, Void loadItem,
            Article oldArticle) {
        activity.onContentLoaded(key, newArticle, oldArticle);
    }

    @Override
    public void saveArticle(Object key, Object newArticle, Object updateItem, Object loadItem,
            Object oldArticle) {
        // These bridge methods only cast their arguments; an argument of the wrong type throws
        // ClassCastException.
        saveArticle((Long) key, (Article) newArticle, (Void) updateItem, (Void) loadItem,
                (Article) oldArticle);
    }

}
