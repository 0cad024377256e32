/*
 * Passes the tapped row's item, cast to String, to AccountActivity.bindPlatform; the list's
 * adapter must hold platform keys as strings, or the cast throws.
 */
package com.ss.android.sdk.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A platform row of the account screen: binds that platform when it is not bound yet.
 */
class AccountPlatformClickListener implements AdapterView.OnItemClickListener
{

    AccountPlatformClickListener(AccountActivity accountactivity)
    {
        activity = accountactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        activity.bindPlatform((String)adapterview.getItemAtPosition(position));
    }

    final AccountActivity activity;
}
