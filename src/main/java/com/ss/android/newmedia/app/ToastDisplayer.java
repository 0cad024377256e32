package com.ss.android.newmedia.app;

/**
 * A screen that shows the notices of the lists and comments it holds.
 */
public interface ToastDisplayer extends ToastHost {
}
