package com.ss.android.common.state;

/** SKELETON */
public class NetworkState  {

}
