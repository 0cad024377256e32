/*
 * Callback contract: a tab reports to its host each time its list content is shown or hidden.
 */
package com.ss.android.article.base.activity;

/**
 * A parent fragment that hosts social list tabs and wants to know when a tab's list content
 * becomes visible or hidden.
 */
public interface SocialTabFragment {

    void onContentVisibleChanged(boolean visible);
}
