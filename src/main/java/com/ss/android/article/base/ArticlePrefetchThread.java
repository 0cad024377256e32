/*
 * Runs one detail query for a fixed group id on its own thread, through the process-wide DBHelper.
 */
package com.ss.android.article.base;

import com.ss.android.article.base.app.ArticleQueryHelper;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.util.AppLogger;

/**
 * Loads one article's detail into the database ahead of time, as for an article a push names,
 * so that it opens at once.
 */
class ArticlePrefetchThread extends Thread {
    private final ArticleAppData appData;
    private final long groupId;

    ArticlePrefetchThread(ArticleAppData appData, long groupId) {
        this.appData = appData;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            DBHelper dbHelper = DBHelper.getInstance(appData.getAppContext().getContext());
            ArticleQueryHelper.getArticleDetail(dbHelper, groupId, false, null, true);
            // Reached only when the query returned without throwing; a failure is just logged and
            // leaves the last prefetch time as it was.
            appData.setLastPrefetchTime(System.currentTimeMillis());
        } catch (Exception e) {
            AppLogger.debug("Article", "prefetch " + groupId + " exception: " + e);
        }
    }
}
