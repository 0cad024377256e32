package com.ss.android.article.base.db;

/** SKELETON */
class CategoryChangeEvent {
}
