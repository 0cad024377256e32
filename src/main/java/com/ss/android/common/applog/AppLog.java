package com.ss.android.common.applog;

/** SKELETON */
public class AppLog  {

}
