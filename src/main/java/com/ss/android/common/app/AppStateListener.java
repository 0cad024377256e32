package com.ss.android.common.app;

/** SKELETON */
public interface AppStateListener  {

}
