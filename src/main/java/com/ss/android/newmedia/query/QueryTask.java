package com.ss.android.newmedia.query;

/** SKELETON */
public class QueryTask {
}
