package com.ss.android.article.base.app;

/** SKELETON */
public class Article {
    public Article(long itemId) {
    }
}
