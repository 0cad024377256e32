package com.ss.android.common.update;

/** SKELETON */
public class UpdateHelper  {

}
