/*
 * The two checks an adapter makes before putting a loaded image on a view.
 */
package com.ss.android.common.image;

/**
 * The screen an adapter loads images for; results are applied only while it is active and its
 * views are valid. BaseActivity and BaseFragment are hosts.
 */
public interface ImageLoaderHost {

    boolean isActive();

    boolean isViewValid();
}
