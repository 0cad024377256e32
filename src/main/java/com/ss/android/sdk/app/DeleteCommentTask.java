/*
 * Deletes one comment by id on a worker, with an optional second try, and reports the outcome
 * through a Handler. On a success reply it sends message 1011 with the comment id and stops.
 * Otherwise it sends 1012 with an error code in arg1 and, for an error reply, the server's error
 * name as obj. The batch branch posts a delete for each id in commentIds and ignores every reply
 * and failure.
 */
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

public class DeleteCommentTask extends BaseWorker
{

    public DeleteCommentTask(Context context, Handler callbackHandler, long id, boolean withRetry)
    {
        super("DeleteCommentThread");
        batch = false;
        Context applicationContext;
        // A null context is accepted and stored as null.
        if(context == null)
            applicationContext = null;
        else
            applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        handler = callbackHandler;
        commentId = id;
        retry = withRetry;
    }

    public void run()
    {
        ArrayList params = new ArrayList();
        if(!batch)
        {
            params.add(new BasicNameValuePair("comment_id", String.valueOf(commentId)));
            // With retry there are two attempts. Only a thrown error that maps to 13, 14 or 15
            // leads to the second attempt.
            int maxAttempts;
            if(retry)
                maxAttempts = 2;
            else
                maxAttempts = 1;
            int attempt = 0;
            String errorName = "";
            int lastError = 18;
            int errorCode;
            while(true)
            {
                if(attempt >= maxAttempts)
                {
                    errorCode = lastError;
                    break;
                }
                try
                {
                    String response = NetworkUtils.executePost(8192, "http://api.example/2/data/delete_comment/", params);
                    // An empty reply ends the loop at once with 18 and is never retried.
                    if(response == null || response.length() == 0)
                    {
                        errorCode = 18;
                        break;
                    }
                    JSONObject jsonobject = new JSONObject(response);
                    String status = jsonobject.getString("message");
                    // A reply whose message is "error" gives 18 plus the name found in data; any
                    // other non-success message gives 17.
                    if(!"success".equals(status))
                    {
                        int code;
                        if("error".equals(status))
                        {
                            JSONObject data = jsonobject.optJSONObject("data");
                            if(data != null)
                                errorName = data.optString("name");
                            code = 18;
                        } else
                        {
                            code = 17;
                        }
                        AppLogger.error("app_api", (new StringBuilder()).append("comment_action error: ").append(response).toString());
                        errorCode = code;
                        break;
                    }
                    // A success with no handler falls through with lastError 18, which is not
                    // retryable, so the loop ends and nothing is sent.
                    if(handler != null)
                    {
                        android.os.Message successMessage = handler.obtainMessage(1011);
                        successMessage.obj = Long.valueOf(commentId);
                        handler.sendMessage(successMessage);
                        return;
                    }
                    lastError = 18;
                }
                catch(Throwable throwable)
                {
                    lastError = AppRouter.getErrorCode(appContext, throwable);
                }
                // For example, with retry, a first attempt that throws an error mapped to 14
                // raises attempt to 1 and tries again. A second 14 makes attempt 2, which ends the
                // loop with errorCode 14.
                if(lastError != 13 && lastError != 15 && lastError != 14)
                {
                    errorCode = lastError;
                    break;
                }
                attempt++;
            }
            if(handler != null)
            {
                android.os.Message message = handler.obtainMessage(1012);
                message.arg1 = errorCode;
                // errorName stays empty unless an error reply carried data with a name.
                message.obj = errorName;
                handler.sendMessage(message);
            }
            return;
        }
        try
        {
            if(commentIds != null && !commentIds.isEmpty())
            {
                // params is cleared for each id, so each request carries a single comment_id. A
                // throw stops the remaining deletes.
                int count = commentIds.size();
                for(int i = 0; i < count; i++)
                {
                    params.clear();
                    params.add(new BasicNameValuePair("comment_id", String.valueOf(commentIds.get(i))));
                    NetworkUtils.executePost(8192, "http://api.example/2/data/delete_comment/", params);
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
    /**
     * Selects the multi-id branch of run; the constructor sets it to false.
     */
    private boolean batch;
}
