/*
 * Draws an enlarged, partly transparent copy of part of a bitmap in its own window so it can
 * follow a pointer. The caller adds it with addToWindow, repositions it with moveTo and takes it
 * down with removeFromWindow, after which the copy's bitmap is recycled.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

public class DragView extends View
{
    private int offsetX;
    private int offsetY;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private Bitmap image;
    private Paint paint;

    public DragView(Context context, Bitmap bitmap, int x, int y, int origX, int origY, int width, int height)
    {
        super(context);
        windowManager = (WindowManager)context.getSystemService("window");
        
        Matrix matrix = new Matrix();
        // Scales so the width grows by 20 pixels: a 100-pixel-wide region gives 1.2, so a 100 by
        // 50 crop becomes 120 by 60. The width must be positive.
        float scale = (20.0F + width) / width;
        matrix.setScale(scale, scale);
        
        image = Bitmap.createBitmap(bitmap, origX, origY, width, height, matrix, true);
        
        // addToWindow and moveTo place the window's top-left at the given point minus these
        // offsets; with x 30 the window starts 40 pixels left of the point passed later.
        offsetX = x + 10;
        offsetY = y + 10;
        
        paint = new Paint();
        paint.setAlpha(180);
    }

    public void removeFromWindow()
    {
        windowManager.removeView(this);
    }
    
    /**
     * Valid only after addToWindow, which creates layoutParams.
     */
    public void moveTo(int x, int y)
    {
        layoutParams.x = (x - offsetX);
        layoutParams.y = (y - offsetY);
        
        windowManager.updateViewLayout(this, layoutParams);
    }
    
    /**
     * Creates the layout params that moveTo later updates, and shows the view in a window tied to
     * the given token.
     */
    public void addToWindow(IBinder token, int x, int y)
    {
        WindowManager.LayoutParams localLayoutParams = 
                new WindowManager.LayoutParams(-2, -2, x - offsetX, y - offsetY, 
                        1002, 131840, -3);
        
        localLayoutParams.gravity = 51;
        localLayoutParams.token = token;
        localLayoutParams.setTitle("DragView");
        this.layoutParams = localLayoutParams;
        
        windowManager.addView(this, localLayoutParams);
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Recycled here, so the view cannot be drawn again once removed.
        image.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(image, 0.0F, 0.0F, paint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Sized exactly to the scaled bitmap.
        setMeasuredDimension(image.getWidth(), image.getHeight());
    }
    
    public void setPaint(Paint paint)
    {
        this.paint = paint;
        invalidate();
    }
}
