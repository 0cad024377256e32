/*
 * Click handler for the empty view's add-friend button: while the fragment is attached, it logs
 * "follow_button" and opens the screen from the app settings' getSettingsIntent.
 */
package com.ss.android.sdk.activity.social;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class FollowClickListener
        implements android.view.View.OnClickListener
{

    final SocialListFragment fragment;

    FollowClickListener(SocialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        FragmentActivity fragmentactivity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and the intent needs that context.
        if(fragmentactivity != null)
        {
            fragment.logEvent("follow_button");
            Intent intent = fragment.appSettings.getSettingsIntent(fragmentactivity);
            fragment.startActivity(intent);
        }
    }
}
