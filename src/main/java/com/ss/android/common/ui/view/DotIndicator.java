/*
 * The constructor sets default colours and sizes and then calls init(), which builds the two
 * paints and the minimum size. setPages updates the count and the selection and asks for a new
 * layout and a redraw. onDraw hands the work to drawDots, which lays the dots out in one row from
 * the left edge.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.common.util.ViewUtils;

/**
 * A row of dots telling which page of a pager is shown. Subclasses set their colours and sizes
 * in init() before calling super.init(), and may draw other shapes in drawDots.
 */
public class DotIndicator extends View {

    protected final Context context;

    protected int dotCount;
    protected int currentPosition;

    protected int selectedColor;
    protected int normalColor;
    protected Paint selectedDotPaint;
    protected Paint normalDotPaint;

    /** Radius of a dot and the gap between two dots, in pixels. */
    protected int dotRadius;
    protected int dotGap;

    public DotIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() runs inside this constructor, before a subclass's own field initialisers, so an
     * override can use only fields that are already set, such as the ones set here.
     */
    public DotIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        selectedColor = Color.DKGRAY;
        normalColor = Color.LTGRAY;
        dotRadius = (int) ViewUtils.dip2Px(context, 3);
        dotGap = (int) ViewUtils.dip2Px(context, 6);
        init();
    }

    /** Makes the paints from the colours and sets the size. */
    protected void init() {
        selectedDotPaint = new Paint();
        selectedDotPaint.setAntiAlias(true);
        selectedDotPaint.setColor(selectedColor);
        normalDotPaint = new Paint();
        normalDotPaint.setAntiAlias(true);
        normalDotPaint.setColor(normalColor);
        // Before setPages, dotCount is 0, so the minimum width starts at 0.
        updateMinimumSize();
    }

    /** Shows count dots with the one at current selected. */
    public void setPages(int count, int current) {
        dotCount = count;
        currentPosition = current;
        updateMinimumSize();
        // requestLayout is needed because the minimum width changes with the count.
        requestLayout();
        invalidate();
    }

    protected void updateMinimumSize() {
        setMinimumHeight(2 * dotRadius);
        // For example, 3 dots with radius 6 and gap 12 give 3*12 + 2*12 = 60 pixels.
        setMinimumWidth(dotCount <= 0 ? 0 : dotCount * 2 * dotRadius + (dotCount - 1) * dotGap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the minimum unless the spec is exact, or is an upper bound below the
        // minimum.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas);
    }

    protected void drawDots(Canvas canvas) {
        for (int i = 0; i < dotCount; i++) {
            // Centres step by one diameter plus the gap: with radius 6 and gap 12, dot 1 sits at x
            // = 6 + 24 = 30.
            float cx = dotRadius + i * (2 * dotRadius + dotGap);
            // The y centre equals the radius, so the dots sit at the top; a currentPosition
            // outside 0 to dotCount-1 leaves every dot unselected.
            canvas.drawCircle(cx, dotRadius, dotRadius, i == currentPosition ? selectedDotPaint : normalDotPaint);
        }
    }
}
