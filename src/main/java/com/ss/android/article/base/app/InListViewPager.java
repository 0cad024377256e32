/*
 * Lets a ViewPager sit inside a ListView or another ViewPager by choosing which ancestor may
 * intercept touches. On each touch event it reads the pager's own drag flags through reflection.
 * While idle, it blocks an outer ViewPager from intercepting unless the touch is near the left
 * screen edge. While dragging, it blocks the enclosing ListView instead. Page-change listeners are
 * wrapped only if setDefaultChangeListener was called first.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

import java.lang.reflect.Field;

public class InListViewPager extends ViewPager {
    ViewPager.OnPageChangeListener defaultChangeListener = null;
    /**
     * Shared by all instances and set once the field lookup has been attempted.
     */
    private static boolean reflectionReady = false;
    // ViewPager's private drag state, read through reflection
    private static Field isBeingDraggedField = null;
    private static Field fakeDraggingField = null;

    public InListViewPager(Context context) {
        super(context);
    }

    public InListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewParent findAncestorOfType(Class<?> classType) {
        ViewParent vp = getParent();
        // Walks up the parent chain and returns the nearest ancestor assignable to the given
        // class, or null if there is none.
        while (vp != null && !classType.isAssignableFrom(vp.getClass())) {
            vp = vp.getParent();
        }
        return vp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isBeingDragged = false;
        boolean isFakeDragging = false;
        try {
            if (!reflectionReady) {
                // Set before the lookups, so a failing lookup is tried only once and the fields
                // stay null after that.
                reflectionReady = true;
                isBeingDraggedField = ViewPager.class.getDeclaredField("mIsBeingDragged");
                fakeDraggingField = ViewPager.class.getDeclaredField("mFakeDragging");
                isBeingDraggedField.setAccessible(true);
                fakeDraggingField.setAccessible(true);
            }
            if (isBeingDraggedField != null) {
                isBeingDragged = isBeingDraggedField.getBoolean(this);
                isFakeDragging = fakeDraggingField.getBoolean(this);
            }
        } catch (Throwable t) {
            // Any reflection failure leaves both flags false, so the pager is treated as not
            // dragging.
            Log.w("InListViewPager", "get isBeingDragged exception " + t);
        }
        ViewParent listView = findAncestorOfType(ListView.class);
        if (!isBeingDragged && !isFakeDragging) {
            final int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
            float initialMotionX = ev.getRawX();
            // Compares the raw screen X with the paging slop. With a slop of 16 px, a touch at x
            // 10 counts as near the edge and the outer pager may still intercept, while x 200
            // blocks it.
            boolean isNearEdge = touchSlop >= initialMotionX;
            ViewParent pager = findAncestorOfType(ViewPager.class);
            if (pager != null && !isNearEdge) {
                pager.requestDisallowInterceptTouchEvent(true);
            }
        } else if (listView != null) {
            // Once this pager is dragging, this keeps the list from taking over the gesture.
            listView.requestDisallowInterceptTouchEvent(true);
        }
        // ViewPager still handles every event itself after the intercept requests.
        return super.dispatchTouchEvent(ev);
    }

    public void setDefaultChangeListener(OnPageChangeListener l) {
        defaultChangeListener = l;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener l) {
        if (defaultChangeListener != null) {
            // Wraps the caller's listener together with this pager.
            InListPageChangeListener listener = new InListPageChangeListener(this, l);
            super.setOnPageChangeListener(listener);
        } else {
            super.setOnPageChangeListener(l);
        }
    }

}
