package com.ss.android.common.adapter;

/** SKELETON */
public abstract class CachingFragmentPagerAdapter extends android.support.v4.view.PagerAdapter {

}
