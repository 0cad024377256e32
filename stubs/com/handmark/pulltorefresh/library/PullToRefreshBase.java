package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's PullToRefreshBase, written from the app's calls: a
 * vertical layout of a header over a scrolling view. Pulling the view down from its top shows the
 * header ("pull", then "release" past the threshold); releasing past the threshold puts it in the
 * refreshing state and calls the refresh listener. The refreshing state (header with a spinner)
 * stays until the code calls j() / onLoadComplete(). Obfuscated names (i, j, k, l) are kept as the
 * app spells them.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        /** No pull and no header. */
        DISABLED,
        /** Pulling down from the top (the default). */
        PULL_FROM_START
    }

    /** Refresh listener with the library's plain method names. */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /** Pull distance (after friction) that arms a refresh, in dp. */
    private static final int THRESHOLD_DP = 60;
    /** The header follows the finger at half its distance. */
    private static final float FRICTION = 2f;

    private final LoadingLayout header;
    private final View refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private m refreshListener;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulling;

    /**
     * The library's constructor takes only context and attributes and builds the wrapped view
     * through an abstract createRefreshableView; here the subclass hands the view in.
     */
    protected PullToRefreshBase(Context context, AttributeSet attrs, View refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.refreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Whether the wrapped view shows its start, so that a pull down may begin. */
    protected abstract boolean isReadyForPull();

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.DISABLED) {
            header.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshListener(m listener) {
        refreshListener = listener;
    }

    public void setOnRefreshListener(final OnRefreshListener2 listener) {
        refreshListener = new m() {
            @Override
            public void a(PullToRefreshBase refreshView) {
                listener.onPullDownToRefresh(refreshView);
            }

            @Override
            public void b(PullToRefreshBase refreshView) {
                listener.onPullUpToRefresh(refreshView);
            }
        };
    }

    /** Whether the wrapped view may still be scrolled while it refreshes. */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    /** The header, whose labels and text colour the code sets. */
    public LoadingLayout getLoadingLayoutProxy() {
        // The library hands back an ILoadingLayout proxy over its loading layouts, not the header
        // view itself as here.
        return header;
    }

    /** Whether it is refreshing. */
    public boolean i() {
        return refreshing;
    }

    /** Ends the refreshing state and hides the header. */
    public void j() {
        refreshing = false;
        pulling = false;
        header.showPull();
        header.setVisibility(View.GONE);
    }

    /** Same as j(). */
    public void onLoadComplete() {
        j();
    }

    /** Starts a refresh from code and calls the listener. */
    public void k() {
        setRefreshing(true);
    }

    /** Shows the refreshing state without calling the listener. */
    public void l() {
        refreshing = true;
        pulling = false;
        header.showRefreshing();
        header.setVisibility(mode == Mode.DISABLED ? View.GONE : View.VISIBLE);
    }

    /** Same as l(). */
    public void setRefreshing() {
        l();
    }

    /** Same as l(). */
    public void showLoadingFooter() {
        l();
    }

    /**
     * Starts a refresh from code: shows the refreshing state and calls the listener, unless a
     * refresh is already running. The header sits above the wrapped view, so it shows without
     * scrolling and doScroll changes nothing.
     */
    public void setRefreshing(boolean doScroll) {
        if (refreshing) {
            return;
        }
        // In the library, setRefreshing(true) smooth-scrolls the header into view; here the header
        // only turns visible.
        l();
        if (refreshListener != null) {
            refreshListener.a(this);
        }
    }

    private boolean blocksTouches() {
        return refreshing && !scrollingWhileRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blocksTouches()) {
            return true;
        }
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isReadyForPull()) {
                    pulling = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blocksTouches()) {
            return true;
        }
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // The library arms a refresh once the pull passes the header's own height, not a fixed 60
        // dp.
        float threshold = THRESHOLD_DP * getResources().getDisplayMetrics().density;
        float pulled = (ev.getY() - downY) / FRICTION;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Here the header only shows or hides. In the library the whole view scrolls with
                // the finger, so the header slides in.
                header.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                if (pulled >= threshold) {
                    header.showRelease();
                } else {
                    header.showPull();
                }
                return true;
            // The library also refreshes on a cancelled pull past the threshold, and only when a
            // refresh listener is set. Here a release always refreshes and a cancel always resets.
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (pulled >= threshold) {
                    setRefreshing(false);
                } else {
                    j();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                j();
                return true;
            default:
                return true;
        }
    }

    /** The header: a spinner and a label that follows the pull's state. */
    public static class LoadingLayout extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private CharSequence pullLabel = "Pull to refresh";
        private CharSequence releaseLabel = "Release to refresh";
        private CharSequence refreshingLabel = "Loading...";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context);
            progress.setVisibility(View.GONE);
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            label = new TextView(context);
            label.setText(pullLabel);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setTextColor(int color) {
            label.setTextColor(color);
        }

        public void setPullLabel(CharSequence text) {
            pullLabel = text;
        }

        public void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
        }

        public void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
        }

        void showPull() {
            progress.setVisibility(View.GONE);
            label.setText(pullLabel);
        }

        void showRelease() {
            progress.setVisibility(View.GONE);
            label.setText(releaseLabel);
        }

        void showRefreshing() {
            progress.setVisibility(View.VISIBLE);
            label.setText(refreshingLabel);
        }
    }
}
