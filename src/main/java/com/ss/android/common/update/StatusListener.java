package com.ss.android.common.update;

/** SKELETON */
public interface StatusListener  {

}
