/*
 * Sends one ViewPager page-change stream to two listeners in a fixed order: first the pager's
 * defaultChangeListener, then the caller's listener given at construction. Either may be null and
 * is then skipped, so the pager's own handling always runs before the caller sees the event.
 */
package com.ss.android.article.base.app;

import android.support.v4.view.ViewPager;

/**
 * Passes every page event to the pager's default listener first, then to the listener set by the
 * caller.
 */
class InListPageChangeListener implements ViewPager.OnPageChangeListener {
    final InListViewPager pager;
    final ViewPager.OnPageChangeListener listener;

    InListPageChangeListener(InListViewPager pager, ViewPager.OnPageChangeListener listener) {
        this.pager = pager;
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager field is read on every event, so a default listener set on the pager after
        // this object was created is still called.
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageSelected(position);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageScrollStateChanged(state);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
