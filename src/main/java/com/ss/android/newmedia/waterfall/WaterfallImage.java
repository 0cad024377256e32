package com.ss.android.newmedia.waterfall;

/** SKELETON */
public interface WaterfallImage {
}
