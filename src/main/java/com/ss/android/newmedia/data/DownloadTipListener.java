package com.ss.android.newmedia.data;

/** SKELETON */
public interface DownloadTipListener {
}
