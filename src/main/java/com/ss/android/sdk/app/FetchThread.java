/*
 * Hands the task to the owner's executeRequest on a separate named thread, so that work runs off
 * the caller's thread.
 */
package com.ss.android.sdk.app;

/**
 * Runs one poll of a BasePollManager off the UI thread.
 */
class FetchThread extends Thread
{

    FetchThread(BasePollManager basepollmanager, TaskResult taskresult)
    {
        super("PollManager-Thread");
        owner = basepollmanager;
        task = taskresult;
    }

    public void run()
    {
        owner.executeRequest(task);
    }

    final BasePollManager owner;
    final TaskResult task;
}
