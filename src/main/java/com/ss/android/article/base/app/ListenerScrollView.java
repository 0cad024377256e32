/*
 * A HorizontalScrollView that passes each scroll position change, after the base class has handled
 * it, to a single optional ScrollListener. With no listener it behaves like the base view.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ListenerScrollView
    extends HorizontalScrollView
{

    private ScrollListener scrollListener;

    public ListenerScrollView(Context context)
    {
        super(context);
        scrollListener = null;
    }

    public ListenerScrollView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        scrollListener = null;
    }

    public ListenerScrollView(Context context, AttributeSet attributeset, int defStyle)
    {
        super(context, attributeset, defStyle);
        scrollListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setScrollViewListener(ScrollListener scrolllistener)
    {
        scrollListener = scrolllistener;
    }
}
