/*
 * Renders the launcher activity to an image and prints its texts once the feed has been requested.
 * The feed request is awaited and the main looper settled first, so the drawing shows the loaded
 * screen. The window is then measured and laid out at a fixed 480 by 800 pixels, since the decor
 * view has no size until that is done. NATIVE graphics mode makes the canvas draw real pixels into
 * the bitmap.
 */
package com.ss.android.article.c1007news;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test: surefire's default run leaves it out): starts the server
 * stand-in, launches the launcher activity with ss.api.base pointing at it, saves a picture of
 * the first screen to target/start.png and prints the screen's texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the feed", () -> server.requests("/2/all/recent/").size() > 0);
        settle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless; the try block closes the file
            // even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        for (String text : texts(activity)) {
            System.out.println(text);
        }
    }
}
