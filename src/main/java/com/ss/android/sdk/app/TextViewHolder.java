/*
 * Holds a row's content view and title text, with a checked flag that starts false.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.TextView;

public class TextViewHolder
{

    protected TextViewHolder()
    {
        checked = false;
    }

    public boolean checked;
    public View contentView;
    public TextView titleView;
}
