/*
 * Runs a manager's loadAndNotify for one ListResult on its own named thread, which keeps the
 * network fetch off the calling thread.
 */
package com.ss.android.sdk.app;

class ListManagerThread extends Thread {
    final UpdateListManager manager;
    final ListResult result;

    ListManagerThread(UpdateListManager listManager, String name, ListResult listResult) {
        super(name);
        this.manager = listManager;
        this.result = listResult;
    }

    @Override
    public void run() {
        this.manager.loadAndNotify(this.result);
    }
}
