/*
 * Drains the pending actions of the ARTICLE CellHandler on its own thread: it reads up to 20 at a
 * time, posts each one to URL and removes it once it is handled. The run ends when the queue is
 * empty, the network drops, stop is called or a send fails. stop only sets a flag that the loop
 * checks between actions, so a post in flight still finishes.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.app.SessionManager;

import java.util.List;

/**
 * Sends the item actions (digg, bury, favourite, ...) that the user took while offline, oldest
 * first, and drops each one the server took; then stops its service. It gives up while the
 * network is gone, to be started again once it is back.
 */
class BatchActionHelper implements Runnable {
    static final String URL = "http://ib.feed.example/2/article/item_action/";

    final Context context;
    final BatchActionService service;
    /**
     * Marked volatile because stop is called from a thread other than the one running run.
     */
    private volatile boolean stopped;

    BatchActionHelper(Context context, BatchActionService service) {
        // Keeps the application context when there is one, so a long run does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.service = service;
    }

    void start() {
        new Thread(this, "BatchActionHelper").start();
    }

    void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        CellHandler store = BaseAppData.getInstance().getCellHandler(ListType.ARTICLE);
        sending:
        while (!stopped && store != null && NetworkUtils.isNetworkAvailable(context)) {
            List actions = store.getPendingActions(20);
            // An empty queue ends the run, and the service is then stopped.
            if (actions.isEmpty()) {
                break;
            }
            for (Object obj : actions) {
                long[] action = (long[]) obj;
                // An action that could not be sent stays queued and the service stops, so that the
                // next start (the connection coming back) begins a new round.
                if (stopped || !send(action[0], (int) action[1])) {
                    break sending;
                }
                store.removePendingAction(action[0], (int) action[1]);
            }
        }
        // After stop the service is left alone; otherwise every run ends by stopping it, whatever
        // the reason.
        if (!stopped) {
            BatchActionService.stopActiveService();
        }
    }

    /** False when the action could not reach the server; an action the server refuses is dropped. */
    private boolean send(long itemId, int action) {
        String name = SessionManager.getActionName(action);
        if (StringUtils.isEmpty(name)) {
            // An action with no name cannot be sent, so it counts as done and is removed from the
            // queue.
            return true;
        }
        try {
            UrlBuilder body = new UrlBuilder();
            body.addParam("action", name);
            body.addParam("group_id", itemId);
            NetworkUtils.executePost(20 * 1024, URL, body.build());
            // Any post that returns without throwing counts as sent.
            return true;
        } catch (Throwable t) {
            AppLogger.debug("BatchActionHelper", "send action failed: " + t);
            // An error code above 15 counts as handled, so the action is dropped; 15 or below ends
            // the round and leaves the action queued.
            return AppRouter.getErrorCode(context, t) > 15;
        }
    }
}
