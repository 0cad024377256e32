package com.ss.android.sdk.app;

/**
 * Runs one doFetch for the request id and offset captured when the thread was created.
 */
class UserListFetchThread extends Thread
{

    UserListFetchThread(UserListManager userlistmanager, String s, int i, int j)
    {
        super(s);
        owner = userlistmanager;
        requestId = i;
        offset = j;
    }

    public void run()
    {
        owner.doFetch(requestId, offset);
    }

    final UserListManager owner;
    final int offset;
    final int requestId;
}
