package com.ss.android.newmedia;

/** SKELETON */
public class AvatarLoader {
}
