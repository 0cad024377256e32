/*
 * A Switch subclass that adds nothing of its own: both constructors only pass their arguments to
 * Switch, so it behaves exactly as the platform widget.
 */
package com.ss.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the settings rows (night mode).
 */
public class MySwitch extends Switch
{

    public MySwitch(Context context)
    {
        super(context);
    }

    public MySwitch(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }
}
