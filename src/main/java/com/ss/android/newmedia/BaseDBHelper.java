package com.ss.android.newmedia;

/** SKELETON */
public abstract class BaseDBHelper {
}
