package com.ss.android.common.stats;

/** SKELETON */
public class StatsAgent  {

}
