package com.ss.android.newmedia.app;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that ignores every change; subclasses override the ones they need.
 */
public class PageChangeListenerAdapter extends ViewPager.SimpleOnPageChangeListener {
}
