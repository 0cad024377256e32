package com.ss.android.common.analytics;

/** SKELETON */
public class TrackerHelper  {

}
