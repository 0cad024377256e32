/*
 * Holds the repost screen it was built with and calls its send on every tap of the view it is set
 * on.
 */
package com.ss.android.sdk.activity;

import android.view.View;

/**
 * The repost screen's send button.
 */
class RepostSendClickListener implements View.OnClickListener
{

    RepostSendClickListener(BaseRepostActivity baserepostactivity)
    {
        activity = baserepostactivity;
    }

    public void onClick(View view)
    {
        activity.send();
    }

    final BaseRepostActivity activity;
}
