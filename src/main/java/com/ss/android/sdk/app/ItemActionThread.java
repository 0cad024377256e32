/*
 * Builds a POST from the entry's group id and cell type plus an optional ad id, platforms and
 * source. It replies with itself as the message object, so the receiver can read the action type,
 * time and entry.
 */
package com.ss.android.sdk.app;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.sdk.ShareEntry;

/**
 * Sends one action on an item to the server and answers 1005 (sent) or 1006 with itself.
 */
public class ItemActionThread extends BaseWorker
{

    static final String ACTION_URL = "http://ib.feed.example/2/article/item_action/";

    ItemActionThread(Handler handler, int actionType, long time, ShareEntry entry, long adId, List platforms, int source)
    {
        super("ItemActionThread");
        this.handler = handler;
        this.actionType = actionType;
        this.time = time;
        this.entry = entry;
        this.adId = adId;
        this.platforms = platforms;
        this.source = source;
    }

    public void run()
    {
        boolean sent = false;
        // An action type with no name sends nothing and is answered as failed.
        String name = SessionManager.getActionName(actionType);
        try
        {
            if(!StringUtils.isEmpty(name))
            {
                UrlBuilder builder = new UrlBuilder();
                builder.addParam("action", name);
                builder.addParam("group_id", entry.groupId);
                builder.addParam("item_type", entry.cell.getValue());
                // Optional params are added only when set: a positive ad id, a non-empty platform
                // list joined with commas (two platforms as "a,b"), and a positive source.
                if(adId > 0L)
                    builder.addParam("ad_id", adId);
                if(platforms != null && !platforms.isEmpty())
                    builder.addParam("platform", android.text.TextUtils.join(",", platforms));
                if(source > 0)
                    builder.addParam("source", source);
                String response = NetworkUtils.executePost(20480, ACTION_URL, builder.build());
                // Success needs both a non-empty body and isApiSuccess accepting the parsed
                // answer.
                sent = !StringUtils.isEmpty(response) && isApiSuccess(new JSONObject(response));
            }
        }
        catch(Throwable throwable)
        {
        }
        // A throw anywhere above leaves sent false, so it is still answered as 1006; with no
        // handler nothing is answered.
        if(handler != null)
            handler.sendMessage(handler.obtainMessage(sent ? 1005 : 1006, this));
    }

    final Handler handler;
    final int actionType;
    final long time;
    final ShareEntry entry;
    final long adId;
    final List platforms;
    final int source;
}
