package com.ss.android.common.ui.view;

/** SKELETON */
public class WrapLineFlowLayout extends android.view.ViewGroup {

}
