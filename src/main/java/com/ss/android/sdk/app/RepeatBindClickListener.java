package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirms the repeat-bind notice, closing the screen that asked for the binding when told to.
 */
class RepeatBindClickListener implements DialogInterface.OnClickListener
{

    RepeatBindClickListener(Activity activity1, boolean flag)
    {
        activity = activity1;
        closeActivity = flag;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        if(closeActivity)
            activity.finish();
    }

    final Activity activity;
    final boolean closeActivity;
}
