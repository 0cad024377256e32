package com.ss.android.common.ui.view;

/** SKELETON */
public class SwipeOverlayFrameLayout extends android.widget.FrameLayout {

}
