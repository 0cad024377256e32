package com.ss.android.newmedia.settings;

/** SKELETON */
public class SettingsFetchThread {
}
