package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppRouter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Deletes one comment, with an optional single retry, or deletes a batch silently. It reports 1011
 * with the id or 1012 with an error code and name.
 */
public class DeleteCommentTask extends BaseWorker
{

    public DeleteCommentTask(Context context, Handler handler1, long l, boolean flag)
    {
        super("DeleteCommentThread");
        batch = false;
        Context context1;
        if(context == null)
            context1 = null;
        else
            context1 = context.getApplicationContext();
        appContext = context1;
        handler = handler1;
        commentId = l;
        retry = flag;
    }

    public void run()
    {
        ArrayList arraylist = new ArrayList();
        if(!batch)
        {
            arraylist.add(new BasicNameValuePair("comment_id", String.valueOf(commentId)));
            int maxAttempts;
            if(retry)
                maxAttempts = 2;
            else
                maxAttempts = 1;
            int attempt = 0;
            String s1 = "";
            int j = 18;
            int errorCode;
            while(true)
            {
                if(attempt >= maxAttempts)
                {
                    errorCode = j;
                    break;
                }
                try
                {
                    String s = NetworkUtils.executePost(8192, "http://api.example/2/data/delete_comment/", arraylist);
                    // An empty response ends the loop without a retry.
                    if(s == null || s.length() == 0)
                    {
                        errorCode = 18;
                        break;
                    }
                    JSONObject jsonobject = new JSONObject(s);
                    String s2 = jsonobject.getString("message");
                    if(!"success".equals(s2))
                    {
                        int k;
                        if("error".equals(s2))
                        {
                            JSONObject jsonobject1 = jsonobject.optJSONObject("data");
                            if(jsonobject1 != null)
                                s1 = jsonobject1.optString("name");
                            k = 18;
                        } else
                        {
                            k = 17;
                        }
                        AppLogger.error("app_api", (new StringBuilder()).append("comment_action error: ").append(s).toString());
                        errorCode = k;
                        break;
                    }
                    if(handler != null)
                    {
                        android.os.Message message2 = handler.obtainMessage(1011);
                        message2.obj = Long.valueOf(commentId);
                        handler.sendMessage(message2);
                        // When there is no handler, a success falls through to line 859 with code
                        // 18, which ends the loop as a failure, but nothing is sent.
                        return;
                    }
                    j = 18;
                }
                catch(Throwable throwable)
                {
                    j = AppRouter.getErrorCode(appContext, throwable);
                }
                // Only error codes 13, 14 and 15 lead to another attempt; every other code stops
                // at once.
                if(j != 13 && j != 15 && j != 14)
                {
                    errorCode = j;
                    break;
                }
                attempt++;
            }
            if(handler != null)
            {
                android.os.Message message = handler.obtainMessage(1012);
                message.arg1 = errorCode;
                message.obj = s1;
                handler.sendMessage(message);
            }
            return;
        }
        // Batch mode sends one POST per id, ignores the responses, and stops at the first
        // exception.
        try
        {
            if(commentIds != null && !commentIds.isEmpty())
            {
                int k1 = commentIds.size();
                for(int l1 = 0; l1 < k1; l1++)
                {
                    arraylist.clear();
                    arraylist.add(new BasicNameValuePair("comment_id", String.valueOf(commentIds.get(l1))));
                    NetworkUtils.executePost(8192, "http://api.example/2/data/delete_comment/", arraylist);
                }
            }
        }
        catch(Throwable throwable)
        {
        }
    }

    private final Context appContext;
    private long commentId;
    private List commentIds;
    private final Handler handler;
    private final boolean retry;
    private boolean batch;
}
