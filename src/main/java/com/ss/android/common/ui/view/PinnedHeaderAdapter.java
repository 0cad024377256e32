package com.ss.android.common.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose section headers a {@link PinnedHeaderListView} keeps pinned at its top.
 */
public interface PinnedHeaderAdapter {

    /** How many pinned header views there are. */
    int getPinnedHeaderViewCount();

    /** The view to draw as pinned header viewIndex. */
    View getPlaceholderView(int viewIndex, View convertView, ViewGroup parent);

    /** The list position that pinned header viewIndex stands for, or -1. */
    int getHeaderScrollPosition(int viewIndex);

    /** Places the pinned headers for the list's current scroll position. */
    void configurePinnedHeader(PinnedHeaderListView listView);
}
