package com.ss.android.article.base;

/** SKELETON */
public class ShareAction {
}
