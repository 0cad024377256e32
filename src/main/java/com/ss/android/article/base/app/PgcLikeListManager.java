package com.ss.android.article.base.app;

/** SKELETON */
public class PgcLikeListManager {
}
