package com.ss.android.article.base.imageflower;

/** SKELETON */
public class ImageFlower {
}
