package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase around a
 * ListView, which may be pulled once it shows its first row from the top.
 */
public class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        // The library wraps its own ListView subclass, made in createRefreshableView, not a plain
        // ListView.
        super(context, attrs, new ListView(context));
    }

    @Override
    public ListView getRefreshableView() {
        return (ListView) super.getRefreshableView();
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0
                        && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}
