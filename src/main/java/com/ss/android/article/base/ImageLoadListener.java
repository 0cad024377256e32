package com.ss.android.article.base;

/** SKELETON */
public interface ImageLoadListener {
}
