package com.ss.android.common.prefetch;

/** SKELETON */
public interface PrefetchListener<K,P,A,B,R>  {

}
