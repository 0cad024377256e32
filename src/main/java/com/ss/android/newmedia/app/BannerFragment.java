package com.ss.android.newmedia.app;

/** SKELETON */
public abstract class BannerFragment {
}
