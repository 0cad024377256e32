package com.ss.android.common.app;

/** SKELETON */
public class CallbackRegistry  {

}
