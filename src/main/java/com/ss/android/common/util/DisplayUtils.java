/*
 * Gives the display's width in pixels, as Display.getSize reports it.
 */
package com.ss.android.common.util;

import android.graphics.Point;
import android.view.Display;

/**
 * Size of a display.
 */
public class DisplayUtils {

    public static int getScreenWidth(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }
}
