package com.ss.android.newmedia.app;

/** SKELETON */
public interface OpenUrlHandler {
}
