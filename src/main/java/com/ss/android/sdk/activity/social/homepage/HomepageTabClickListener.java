/*
 * Built once per tab button in init with that tab's index, it calls showTab with that index on
 * every tap, even if the tab is already open.
 */
package com.ss.android.sdk.activity.social.homepage;

import android.view.View;

/**
 * A tab button of the profile page.
 */
class HomepageTabClickListener implements View.OnClickListener
{

    HomepageTabClickListener(BaseHomepageActivity basehomepageactivity, int i)
    {
        activity = basehomepageactivity;
        index = i;
    }

    public void onClick(View view)
    {
        activity.showTab(index);
    }

    final BaseHomepageActivity activity;
    final int index;
}
