package com.ss.android.sdk.app;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fire-and-forget favourite action. Failures are only logged and nothing is reported back.
 */
public class FavoriteActionTask extends BaseWorker
{

    public FavoriteActionTask(long l, long l1, String s)
    {
        super(true);
        groupId = l;
        userId = l1;
        action = s;
    }

    public void run()
    {
        try
        {
            StringBuffer stringbuffer = new StringBuffer("http://api.example/2/data/favorite_action/");
            ArrayList arraylist = new ArrayList();
            arraylist.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
            arraylist.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
            // String.valueOf turns a null action into the text "null" rather than throwing.
            arraylist.add(new BasicNameValuePair("action", String.valueOf(action)));
            NetworkUtils.executePost(10240, stringbuffer.toString(), arraylist);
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
