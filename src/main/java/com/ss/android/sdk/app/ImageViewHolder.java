/*
 * Holds an icon and a label view for a list row, with a checked flag that starts false.
 */
package com.ss.android.sdk.app;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageViewHolder
{

    public ImageViewHolder()
    {
        checked = false;
    }

    public ImageView iconView;
    public TextView textView;
    public boolean checked;
}
