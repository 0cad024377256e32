/*
 * Called on the release that starts a refresh; setRefreshing() does not call it.
 */
package com.ss.android.common.pulltorefresh;

/**
 * Told when the user pulls a {@link PullableScrollView} down far enough to refresh it.
 */
public interface OnRefreshListener {

    void onRefresh();
}
