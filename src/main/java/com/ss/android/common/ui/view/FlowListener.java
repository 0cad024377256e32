package com.ss.android.common.ui.view;

/**
 * The screen that hosts an image flow inside a {@link FlowScrollView}.
 */
public interface FlowListener {

    /**
     * The flow scrolled from (oldl, oldt) to (l, t); result is 1 when it reached the bottom,
     * -1 the top, else 0.
     */
    void onFlowScroll(int l, int t, int oldl, int oldt, int result);

    /** Loads more items if the flow needs them when the screen comes back. */
    void checkLoadMoreOnResume();

    /** The kind of items the flow shows. */
    int getPageType();
}
