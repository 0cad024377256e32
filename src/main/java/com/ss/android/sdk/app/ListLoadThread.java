/*
 * Runs BaseListManager.doLoad on its own thread for one request, passing it the result to fill and
 * the token the thread was made with.
 */
package com.ss.android.sdk.app;

/**
 * Loads one page of a BaseListManager off the UI thread.
 */
class ListLoadThread extends Thread
{

    ListLoadThread(BaseListManager baselistmanager, ListLoadResult listloadresult, String token)
    {
        super("ListManager-Thread");
        owner = baselistmanager;
        result = listloadresult;
        this.token = token;
    }

    public void run()
    {
        owner.doLoad(result, token);
    }

    final BaseListManager owner;
    final ListLoadResult result;
    final String token;
}
