/*
 * Loader callback for an article's detail. Loading asks the activity for the detail of an id, and
 * saving passes the id, the key article and the loaded article to onDetailLoaded.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;
import com.ss.android.common.loader.AsyncLoaderCallback;

//加载文章
final class LoadArticleCallback implements AsyncLoaderCallback {

    final DetailActivity activity;

    LoadArticleCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public Article loadArticle(Long id, Article key, Void lock) {
        // The second argument is true only when the loader passed no key article.
        return activity.loadArticleDetail(id, (key == null));
    }

    @Override
    public Object loadArticle(Object id, Object key, Object lock) {
        return loadArticle((Long) id, (Article) key, (Void) lock);
    }

    public void saveArticle(Long id, Article key, Void lock, Void updateLock, Article newArticle) {
        activity.onDetailLoaded(id, key, newArticle);
    }

    @Override
    public void saveArticle(Object id, Object key, Object lock, Object updateLock, Object newArticle) {
        saveArticle((Long) id, (Article) key, (Void) lock, (Void) updateLock, (Article) newArticle);
    }

}
