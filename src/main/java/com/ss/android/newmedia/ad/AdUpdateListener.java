package com.ss.android.newmedia.ad;

/** SKELETON */
public interface AdUpdateListener {
}
