package com.ss.android.common.location;

/** SKELETON */
public class LocationHelper  {

}
