/*
 * Passes everything to ItemActionHelper, so non-null buttons are wired for digg and bury and
 * results return to its handler.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.widget.TextView;

import com.ss.android.newmedia.BaseAppData;

/**
 * An ItemActionHelper as the screens that use it name it.
 */
public class ItemActionManager extends ItemActionHelper
{

    public ItemActionManager(Context context, BaseAppData baseappdata, TextView diggButton, TextView buryButton)
    {
        super(context, baseappdata, diggButton, buryButton);
    }
}
