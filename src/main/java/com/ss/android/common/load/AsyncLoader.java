package com.ss.android.common.load;

/** SKELETON */
public class AsyncLoader  {

}
