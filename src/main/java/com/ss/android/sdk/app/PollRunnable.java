/*
 * Runs BasePollManager.scheduleRefresh when posted, so each delayed poll re-checks whether to
 * fetch.
 */
package com.ss.android.sdk.app;

class PollRunnable
    implements Runnable
{

    PollRunnable(BasePollManager basepollmanager)
    {
        owner = basepollmanager;
    }

    public void run()
    {
        owner.scheduleRefresh();
    }

    final BasePollManager owner;
}
