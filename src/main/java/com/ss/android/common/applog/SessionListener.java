package com.ss.android.common.applog;

/** SKELETON */
public interface SessionListener  {

}
