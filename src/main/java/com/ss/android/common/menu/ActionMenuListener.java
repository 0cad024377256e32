package com.ss.android.common.menu;

/** SKELETON */
public interface ActionMenuListener  {

}
