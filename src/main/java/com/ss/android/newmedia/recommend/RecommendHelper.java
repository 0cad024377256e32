package com.ss.android.newmedia.recommend;

/** SKELETON */
public class RecommendHelper {
}
