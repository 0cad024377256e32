package com.ss.android.common.loader;

/** SKELETON */
public interface AsyncLoaderCallback<K,P,A,B,R>  {

}
