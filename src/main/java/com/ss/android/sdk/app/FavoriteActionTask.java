/*
 * Sends one favorite action for a group and user to the server on a worker, posting group_id,
 * user_id and action. The reply is not read and any failure is only logged, so callers get no
 * result.
 */
package com.ss.android.sdk.app;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class FavoriteActionTask extends BaseWorker
{

    public FavoriteActionTask(long groupId, long userId, String action)
    {
        super(true);
        this.groupId = groupId;
        this.userId = userId;
        this.action = action;
    }

    public void run()
    {
        try
        {
            StringBuffer url = new StringBuffer("http://api.example/2/data/favorite_action/");
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
            params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
            // String.valueOf turns a null action into the text "null" instead of throwing.
            params.add(new BasicNameValuePair("action", String.valueOf(action)));
            NetworkUtils.executePost(10240, url.toString(), params);
        }
        catch(Throwable throwable)
        {
            AppLogger.warn("favorite_action", (new StringBuilder()).append("favorite action error:").append(throwable).toString());
        }
    }

    private String action;
    private long groupId;
    private long userId;
}
