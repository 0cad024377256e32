package com.ss.android.common.prefetch;

/** SKELETON */
public class PrefetchItem  {

}
