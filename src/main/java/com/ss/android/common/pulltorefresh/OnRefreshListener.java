package com.ss.android.common.pulltorefresh;

/** SKELETON */
public interface OnRefreshListener  {

}
