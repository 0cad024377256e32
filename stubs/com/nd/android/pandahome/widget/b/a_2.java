package com.nd.android.pandahome.widget.b;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the 91 (Panda Home) launcher's widget view base (obfuscated name a_2): the view that
 * the launcher inflates from the widget app's layout and places on its home screen. The launcher
 * tells the widget of its own intents through a(Intent).
 */
public abstract class a_2 extends LinearLayout {

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the launcher with an intent it passes to the widget. */
    protected abstract void a(Intent reason);
}
