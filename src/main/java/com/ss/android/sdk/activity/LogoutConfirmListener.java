/*
 * Calls the account screen's logout whatever button index the dialog passes, so it is only meant
 * for the confirming button.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

/**
 * Confirms sign-out.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener
{

    LogoutConfirmListener(AccountActivity accountactivity)
    {
        activity = accountactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.logout();
    }

    final AccountActivity activity;
}
