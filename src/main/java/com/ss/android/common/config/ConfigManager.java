package com.ss.android.common.config;

/** SKELETON */
public class ConfigManager  {

}
