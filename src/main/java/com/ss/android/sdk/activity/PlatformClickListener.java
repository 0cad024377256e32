/*
 * Turns a tap on a row into LoginActivity.authorize with that row's item. PlatformListAdapter
 * supplies that item as the platform key.
 */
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

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The cast relies on getItem returning an entry of SessionManager.platformKeys.
        activity.authorize((String)adapterview.getItemAtPosition(position));
    }

    final LoginActivity activity;
}
