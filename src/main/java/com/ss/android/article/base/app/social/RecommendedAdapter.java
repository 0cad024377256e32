package com.ss.android.article.base.app.social;

/** SKELETON */
public class RecommendedAdapter {
}
