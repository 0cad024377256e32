/*
 * Delayed task that hides the fragment's notice bar; showNotify posts it and cancels it.
 */
package com.ss.android.sdk.activity.social;

class HideNotifyRunnable
        implements Runnable
{

    final SocialListFragment fragment;

    HideNotifyRunnable(SocialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.hideNotify();
    }
}
