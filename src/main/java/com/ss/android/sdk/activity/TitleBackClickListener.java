/*
 * Holds the title screen it was built with and calls its onBackPressed, so any back handling the
 * screen overrides also runs for the button.
 */
package com.ss.android.sdk.activity;

import android.view.View;

/**
 * The title bar's back button: leaves the screen as the back key does.
 */
class TitleBackClickListener implements View.OnClickListener
{

    TitleBackClickListener(BaseTitleActivity basetitleactivity)
    {
        activity = basetitleactivity;
    }

    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    final BaseTitleActivity activity;
}
