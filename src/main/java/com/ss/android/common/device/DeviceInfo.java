package com.ss.android.common.device;

/** SKELETON */
public class DeviceInfo  {

}
