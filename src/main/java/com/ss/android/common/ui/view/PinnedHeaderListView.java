package com.ss.android.common.ui.view;

/** SKELETON */
public class PinnedHeaderListView extends android.widget.ListView {

}
