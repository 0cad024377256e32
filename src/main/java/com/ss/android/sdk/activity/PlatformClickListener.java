package com.ss.android.sdk.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A platform row of the sign-in screen: signs in with that platform.
 */
class PlatformClickListener implements AdapterView.OnItemClickListener
{

    PlatformClickListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.authorize((String)adapterview.getItemAtPosition(i));
    }

    final LoginActivity activity;
}
