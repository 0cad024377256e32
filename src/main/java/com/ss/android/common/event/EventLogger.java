package com.ss.android.common.event;

/** SKELETON */
public class EventLogger  {

}
