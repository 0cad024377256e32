/*
 * Lays out children in a grid four cells wide and lets one child be dragged to another cell.
 * onInterceptTouchEvent records every touch-down point. startDrag, called while that touch is
 * still live, draws the child into a floating DragView and hides the child. From then on
 * interception returns true, so the rest of the gesture reaches onTouchEvent, which steers the
 * floating copy and reorders children and items together. The gesture's end removes the copy and
 * shows the child again in its new cell.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.app.DragView;

import java.util.List;

/**
 * Grid of category labels in rows of four cells. A child handed to startDrag follows the finger as
 * a floating copy; moving it over another cell moves the child and its item to that place.
 */
public class CategoryGridLayout extends ViewGroup {
    /**
     * Cells per row; onMeasure, onLayout and cellAt all divide by it.
     */
    static final int COLUMNS = 4;

    /** The items shown, in the children's order; a drag moves its entries too. */
    List items;
    /** Set once a drag moved a child; the owner clears it after saving the order. */
    boolean reordered;

    /**
     * Non-null exactly while a drag runs; it switches both interception and onTouchEvent into drag
     * handling.
     */
    private View dragChild;
    private DragView dragView;
    /**
     * The down point in this view's coordinates gives the grip offset inside the child; the raw
     * pair is in screen coordinates, for placing the floating copy.
     */
    private int downX;
    private int downY;
    private int downRawX;
    private int downRawY;

    public CategoryGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every child gets an exact quarter of the width, and any remainder is left unused: a
        // width of 402 gives cells of 100.
        int cellWidth = width / COLUMNS;
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rounds up, so a partial last row still counts: 9 children make 3 rows, and no children
        // make a height of 0.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int rowHeight = child.getMeasuredHeight();
            // Fills rows left to right: child 5 goes to column 1 of row 1.
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * rowHeight;
            child.layout(left, top, left + cellWidth, top + rowHeight);
        }
    }

    /**
     * Starts dragging the given child from the point where the current touch went down.
     */
    public void startDrag(View child) {
        // Ignores a second drag, a view that is not a child, and a child not yet laid out, whose
        // zero width would make createBitmap throw.
        if (dragChild != null || indexOfChild(child) < 0 || child.getWidth() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(),
                Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(bitmap));
        // The touch point's offset inside the child is passed along, so the copy keeps the same
        // grip under the finger.
        dragView = new DragView(getContext(), bitmap, downX - child.getLeft(),
                downY - child.getTop(), 0, 0, child.getWidth(), child.getHeight());
        dragView.addToWindow(getWindowToken(), downRawX, downRawY);
        dragChild = child;
        // The child is hidden rather than removed, so it keeps its cell and index until a move.
        child.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Recorded for every gesture because startDrag has no event of its own and reads these
        // values.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
        }
        // Once a drag starts, the rest of the gesture is taken from the children and goes to
        // onTouchEvent.
        return dragChild != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragChild == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.moveTo((int) event.getRawX(), (int) event.getRawY());
                // The cell is found from view-local coordinates, while the copy follows raw screen
                // coordinates.
                moveDragChildTo(cellAt((int) event.getX(), (int) event.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.removeFromWindow();
                dragView = null;
                // Up and cancel end the drag alike; the child stays wherever the last move put it.
                dragChild.setVisibility(VISIBLE);
                dragChild.setSelected(false);
                dragChild = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The index of the cell under the point, or -1 outside the children.
     */
    int cellAt(int x, int y) {
        if (getChildCount() == 0 || x < 0 || y < 0 || x >= getWidth()) {
            return -1;
        }
        // The row comes from y over the first child's height and the column from x scaled to four:
        // width 400, row height 50 and point (250, 120) give 2*4 + 2 = 10.
        int index = (y / getChildAt(0).getHeight()) * COLUMNS + x * COLUMNS / getWidth();
        // A point below the last child, or in an empty cell of the last row, yields -1.
        return index < getChildCount() ? index : -1;
    }

    private void moveDragChildTo(int target) {
        int from = indexOfChild(dragChild);
        // A cell whose child is disabled (a pinned category) keeps its place.
        if (target < 0 || target == from || !getChildAt(target).isEnabled()) {
            return;
        }
        // Removing and then inserting at target leaves the child at exactly index target: with
        // children 0..4, a move from 1 to 3 gives 0,2,3,1,4. The items list is moved the same way,
        // so it stays in step.
        removeViewAt(from);
        addView(dragChild, target);
        if (items != null) {
            items.add(target, items.remove(from));
        }
        // Set only when something actually moved; nothing here clears it.
        reordered = true;
    }
}
