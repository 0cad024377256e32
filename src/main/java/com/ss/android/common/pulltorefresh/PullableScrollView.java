package com.ss.android.common.pulltorefresh;

/** SKELETON */
public class PullableScrollView extends android.widget.ScrollView {

}
