package com.ss.android.newmedia;

/** SKELETON */
public interface SettingsListener {
}
