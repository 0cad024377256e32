/*
 * Adds nothing to ShareDialog; it offers only the two-argument constructor with the outside-touch
 * choice.
 */
package com.ss.android.sdk;

import android.app.Activity;

/**
 * The repost dialog of the comment screens.
 */
public class DefaultShareDialog extends ShareDialog
{

    public DefaultShareDialog(Activity activity, boolean cancelOnTouchOutside)
    {
        super(activity, cancelOnTouchOutside);
    }
}
