/*
 * A plain holder whose fields ArticleAppData reads and writes directly; each instance belongs to
 * one category name, fixed at construction.
 */
package com.ss.android.article.base;

/**
 * Per-category feed state kept by ArticleAppData: the last refresh and its new-item count, the
 * top item id, and the refresh tip fetched for that top item with the times of its fetch, its
 * last failure and its last clearing.
 */
class CategoryState {
    final String category;
    long refreshTime;
    int tipCount;
    long topId;
    String tipText;
    long tipFetchTime;
    long tipFailTime;
    long tipClearTime;

    CategoryState(String category) {
        this.category = category;
    }

    /**
     * Forgets everything learnt about the category, as after a change of user.
     */
    void reset() {
        // The category name is final and survives a reset, so the same object keeps serving its
        // category.
        refreshTime = 0L;
        tipCount = 0;
        topId = 0L;
        tipText = null;
        tipFetchTime = 0L;
        tipFailTime = 0L;
        tipClearTime = 0L;
    }
}
