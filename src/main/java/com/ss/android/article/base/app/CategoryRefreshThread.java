/*
 * Unnamed background thread that runs the manager's syncSubscriptionsToServer off the caller's
 * thread.
 */
package com.ss.android.article.base.app;

class CategoryRefreshThread extends Thread {
    final CategoryManager manager;
    CategoryRefreshThread(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.syncSubscriptionsToServer();
    }
}
