/*
 * Draws page-position markers as rectangles in place of the parent's dots. init loads day and
 * night colors and the rectangle size and gap before handing over to the parent setup. drawDots
 * picks its own paints in night mode and the parent's dot paints in day mode. updateMinimumSize
 * sizes the view to fit every rectangle.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.ui.view.DotIndicator;

public class SquareIndicator extends DotIndicator {
    /**
     * Night colors used by this class's own paints; the day colors go into the parent's color
     * fields.
     */
    protected int normalColorNight;
    protected int selectedColorNight;

    protected Paint normalPaint;
    protected Paint selectedPaint;

    private int dotWidth;
    private int dotHeight;
    private int dotInterval;
    
    private ArticleAppData appData;

    public SquareIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        Resources res = this.context.getResources();
        this.selectedColor = res.getColor(R.color.detail_more_page_position_selected);
        this.normalColor = res.getColor(R.color.detail_more_page_position_normal);
        this.selectedColorNight = res.getColor(R.color.detail_more_page_position_selected_night);
        this.normalColorNight = res.getColor(R.color.detail_more_page_position_normal_night);
        this.dotWidth = res.getDimensionPixelSize(R.dimen.detail_more_page_position_width);
        this.dotHeight = res.getDimensionPixelSize(R.dimen.detail_more_page_position_height);
        this.dotInterval = res.getDimensionPixelSize(R.dimen.detail_more_page_position_interval);
        this.appData = ArticleAppData.getInstance2();
        
        this.normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(this.normalColorNight);
        this.selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(this.selectedColorNight);
        super.init();
    }

    @Override
    protected void drawDots(Canvas canvas) {
        // Nothing is drawn for zero or one page. Each rectangle's left edge is i times (width +
        // gap). With width 10 and gap 4, the third one (i = 2) starts at 28.
        if (this.dotCount <= 1) {
            return;
        }
        for (int i = 0; i < this.dotCount; i++) {
        	int left = i * (dotWidth + dotInterval);
        	if (i == this.currentPosition) {
        		// Night mode is checked on every draw, so switching modes takes effect on the next
        		// redraw.
        		if (this.appData.isNightModeToggled()) {
        			canvas.drawRect(new RectF(left, 0, left + dotWidth, 0 + dotHeight), selectedPaint);
        		} else {
        			canvas.drawRect(new RectF(left, 0, left + dotWidth, 0 + dotHeight), this.selectedDotPaint);
        		}
        	} else {
        		if (this.appData.isNightModeToggled()) {
        			canvas.drawRect(new RectF(left, 0, left + dotWidth, 0 + dotHeight), normalPaint);
        		} else {
        			canvas.drawRect(new RectF(left, 0, left + dotWidth, 0 + dotHeight), this.normalDotPaint);
        		}
        	}
        }
    }
    
    @Override
    protected void updateMinimumSize() {
        this.setMinimumHeight(this.dotHeight);
        // n rectangles need n-1 gaps: width = (n-1) × (width + gap) + width. With 3 pages, width
        // 10 and gap 4 this gives 2 × 14 + 10 = 38.
        this.setMinimumWidth((this.dotCount - 1) * (this.dotWidth + this.dotInterval) + this.dotWidth);
    }

}
