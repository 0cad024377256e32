package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's two-way refresh listener (obfuscated name m): a() is
 * called when the list is pulled down from its top (or a refresh is started by code), b() when it
 * is pulled up from its end. The stand-in only pulls from the top, so b() is never called.
 */
public interface m {
    void a(PullToRefreshBase refreshView);

    void b(PullToRefreshBase refreshView);
}
