/*
 * Single-method contract letting embedded content turn its host's swipe-to-close off.
 */
package com.ss.android.newmedia.app;

/**
 * A screen that closes when swiped; its content can turn the swipe off (a page that scrolls
 * sideways itself).
 */
public interface SwipeControl {

    void disableSwipe();
}
