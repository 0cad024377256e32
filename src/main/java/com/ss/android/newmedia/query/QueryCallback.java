package com.ss.android.newmedia.query;

/** SKELETON */
public interface QueryCallback {
}
