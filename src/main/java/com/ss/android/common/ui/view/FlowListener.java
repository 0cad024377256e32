package com.ss.android.common.ui.view;

/** SKELETON */
public interface FlowListener  {

}
