package com.ss.android.common.menu;

/** SKELETON */
public class ActionMenuItem  {

}
