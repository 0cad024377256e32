package com.ss.android.common.ui.view;

/** SKELETON */
public class FlowScrollView extends android.widget.ScrollView {

}
