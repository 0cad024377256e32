/*
 * Reads only the image's bounds in a first pass, picks the sample size from them, and decodes the
 * pixels in a second pass.
 */
package com.ss.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file no larger than needed.
 */
public class BitmapUtils {

    /**
     * Decodes the file, subsampled by a power of two while it stays at least maxWidth x
     * maxHeight; null if it is not an image.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: 4000x3000 with a limit of 1000x750 steps to 2, then 4; at 8 the width of 500
        // falls short, so the bitmap comes out 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        return decodeBitmap(path, maxWidth, maxHeight);
    }
}
