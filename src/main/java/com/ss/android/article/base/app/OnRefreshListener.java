/*
 * Single-method callback used to request a refresh; it takes and returns nothing.
 */
package com.ss.android.article.base.app;

public interface OnRefreshListener {
    void onRefresh();
}
