package com.ss.android.newmedia;

/** SKELETON */
public class AppData {
}
