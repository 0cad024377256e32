package com.ss.android.newmedia.app;

/** SKELETON */
public enum NetworkPolicy {
    ;
}
