package com.ss.android.common.ui.view;

/** SKELETON */
public class DotIndicator extends android.view.View {

}
