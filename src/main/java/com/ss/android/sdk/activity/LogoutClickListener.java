/*
 * Holds the AccountActivity it was built with and forwards every tap, whichever view was tapped,
 * to its confirmLogout.
 */
package com.ss.android.sdk.activity;

import android.view.View;

/**
 * The account screen's sign-out button: asks to confirm first.
 */
class LogoutClickListener implements View.OnClickListener
{

    LogoutClickListener(AccountActivity accountactivity)
    {
        activity = accountactivity;
    }

    public void onClick(View view)
    {
        activity.confirmLogout();
    }

    final AccountActivity activity;
}
