package com.ss.android.newmedia.activity;

/** SKELETON */
public interface BannerListener {
}
