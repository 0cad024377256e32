package com.ss.android.common.loader;

/** SKELETON */
public interface LoaderCallback<K,P,A,B,R>  {

}
