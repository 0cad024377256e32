package com.ss.android.newmedia.data;

/** SKELETON */
public class ImageInfo {
}
