/*
 * Keeps one header view per header the adapter declares, in three parallel arrays indexed by
 * viewIndex: the view, whether it shows, and its top offset. setAdapter builds the views and sizes
 * the arrays. On each scroll and layout the adapter answers through setHeaderInvisible,
 * setHeaderPinnedAtTop and setFadingHeader, which fill the arrays. dispatchDraw then paints the
 * visible headers after the rows. A scroll listener set from outside is kept aside and called only
 * after the headers are placed.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the header of the section at its top over the list, pinned while the
 * section scrolls by, when its adapter is a {@link PinnedHeaderAdapter}. The adapter places the
 * headers (configurePinnedHeader) on every scroll and layout.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Null when the adapter is not a PinnedHeaderAdapter; every header step checks it, so the list
     * then behaves as a plain ListView.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    /**
     * These three arrays always share one length, the adapter's header count, and setAdapter
     * replaces them together; an index the adapter passes must be below that count.
     */
    private View[] headers = new View[0];
    private boolean[] headerVisible = new boolean[0];
    private int[] headerTop = new int[0];
    private OnScrollListener outerScrollListener;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registered through super so the list's own listener stays in place; the overridden
        // setOnScrollListener only stores the outside one.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        int count = pinnedAdapter == null ? 0 : pinnedAdapter.getPinnedHeaderViewCount();
        headers = new View[count];
        headerVisible = new boolean[count];
        headerTop = new int[count];
        for (int i = 0; i < count; i++) {
            // Each header view is built once per adapter, with no view to recycle, and kept until
            // the next setAdapter.
            headers[i] = pinnedAdapter.getPlaceholderView(i, null, this);
            // Measuring needs layout params, and a view inflated without a parent may have none,
            // so it gets full width and its own height.
            if (headers[i] != null && headers[i].getLayoutParams() == null) {
                headers[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pinnedAdapter != null) {
            pinnedAdapter.configurePinnedHeader(this);
            // Header offsets change as rows move, without any new layout, so a redraw is needed
            // for dispatchDraw to paint them at their new place.
            invalidate();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** The list position at height y, or the first visible position if no row is there. */
    public int getPositionAt(int y) {
        // This x, just inside the left padding, falls inside a row; a y over a divider, in the
        // padding or below the last row gives INVALID_POSITION.
        int position = pointToPosition(getPaddingLeft() + 1, y);
        return position == INVALID_POSITION ? getFirstVisiblePosition() : position;
    }

    public void setHeaderInvisible(int viewIndex, boolean animate) {
        headerVisible[viewIndex] = false;
    }

    public void setHeaderPinnedAtTop(int viewIndex, int y, boolean animate) {
        headerVisible[viewIndex] = true;
        headerTop[viewIndex] = y;
    }

    /**
     * When fade is set, the row at position is the last of its section: the header is pushed
     * up by the bottom of that row as it leaves.
     */
    public void setFadingHeader(int viewIndex, int position, boolean fade) {
        headerVisible[viewIndex] = true;
        headerTop[viewIndex] = 0;
        View row = getChildAt(position - getFirstVisiblePosition());
        View header = headers[viewIndex];
        if (fade && row != null && header != null) {
            // Example: a 50-pixel header over a row whose bottom is at 30 gets top -20 and slides
            // up by 20; while the row's bottom stays at 50 or more, min keeps it at 0. A row off
            // screen gives null and the header stays at 0.
            headerTop[viewIndex] = Math.min(0, row.getBottom() - header.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Headers span the inner width and are laid out at 0,0; dispatchDraw's translate moves
        // them into place.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (View header : headers) {
            if (header != null) {
                header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                header.layout(0, 0, width, header.getMeasuredHeight());
            }
        }
        if (pinnedAdapter != null) {
            // Runs after the headers are measured, because setFadingHeader reads their measured
            // height.
            pinnedAdapter.configurePinnedHeader(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < headers.length; i++) {
            if (headerVisible[i] && headers[i] != null) {
                canvas.save();
                // Top padding plus the offset from the adapter's last answer; save and restore
                // keep this translation from reaching the next header.
                canvas.translate(getPaddingLeft(), getPaddingTop() + headerTop[i]);
                headers[i].draw(canvas);
                canvas.restore();
            }
        }
    }
}
