package com.ss.android.newmedia.activity;

/** SKELETON */
public abstract class AppBundleHelper {
}
