/*
 * Runs as an ItemActionThread for action 5, stamped with the current time and source 0; the
 * handler gets 1005 or 1006 with the task itself.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.ss.android.sdk.ShareEntry;

/**
 * Removes an item from the signed-in user's favourites on the server (the unfavourite action);
 * the session goes with the request's cookie.
 */
public class DeleteItemTask extends ItemActionThread
{

    public DeleteItemTask(Context context, Handler handler, String sessionKey, ShareEntry shareentry, long adId, List platforms)
    {
        super(handler, 5, System.currentTimeMillis(), shareentry, adId, platforms, 0);
    }
}
