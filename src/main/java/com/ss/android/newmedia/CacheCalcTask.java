package com.ss.android.newmedia;

/** SKELETON */
public class CacheCalcTask {
}
