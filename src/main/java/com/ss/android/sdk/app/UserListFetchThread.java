/*
 * Runs UserListManager.doFetch on a new named thread for one request id and offset, both fixed
 * when the thread is created.
 */
package com.ss.android.sdk.app;

class UserListFetchThread extends Thread
{

    UserListFetchThread(UserListManager userlistmanager, String name, int requestId, int offset)
    {
        super(name);
        owner = userlistmanager;
        this.requestId = requestId;
        this.offset = offset;
    }

    public void run()
    {
        owner.doFetch(requestId, offset);
    }

    final UserListManager owner;
    final int offset;
    final int requestId;
}
