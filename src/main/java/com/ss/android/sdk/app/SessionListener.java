package com.ss.android.sdk.app;

/**
 * A social list page: it follows its BaseListManager's loads (ListLoadListener) and registers with
 * SessionManager for account changes (ListCallback).
 */
public interface SessionListener extends ListLoadListener, ListCallback
{
}
