/*
 * Runs the manager's loadRequest for one LoadRequest on a named background thread, so the load
 * never blocks the caller.
 */
package com.ss.android.article.base.app;

class ArticleLoadThread extends Thread {
    final CategoryManager manager;
    final LoadRequest request;
    ArticleLoadThread(CategoryManager manager, String threadName, LoadRequest request) {
        super(threadName);
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        this.manager.loadRequest(this.request);
    }
}
