package com.ss.android.newmedia.ad;

/** SKELETON */
public class AdManager {
}
