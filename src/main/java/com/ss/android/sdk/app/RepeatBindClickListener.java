/*
 * Dismisses the notice dialog and, when built with closeOnConfirm, also finishes the Activity it
 * holds.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirms the repeat-bind notice, closing the screen that asked for the binding when told to.
 */
class RepeatBindClickListener implements DialogInterface.OnClickListener
{

    RepeatBindClickListener(Activity activity1, boolean closeOnConfirm)
    {
        activity = activity1;
        closeActivity = closeOnConfirm;
    }

    public void onClick(DialogInterface dialoginterface, int which)
    {
        // Dismissing first means the dialog is gone before finish runs.
        dialoginterface.dismiss();
        if(closeActivity)
            activity.finish();
    }

    final Activity activity;
    final boolean closeActivity;
}
