/*
 * Posts an action on a comment to the server on a worker and reports back through a Handler. run
 * sends comment_id and action, plus group_id when it is positive. When isApiSuccess accepts the
 * reply, the counts go into a CommentActionState, which is sent as message 1011. Message 1012 with
 * the same state follows whenever a handler is set. It carries resultCode, which stays 18 unless a
 * Throwable was caught.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.model.CommentItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommentActionTask extends BaseWorker
{

    public CommentActionTask(Context context, Handler handler, String action, CommentItem commentitem, long groupId)
    {
        super("CommentActionThread");
        appContext = context.getApplicationContext();
        this.handler = handler;
        // Only a weak reference to the comment is kept; its id is copied into the state now.
        WeakReference weakreference = new WeakReference(commentitem);
        actionData = new CommentActionState(action, commentitem.id, weakreference);
        this.groupId = groupId;
    }

    public void run()
    {
        int resultCode = 18;
        try
        {
            // An empty action sends no request, yet 1012 still goes out with code 18.
            if(!StringUtils.isEmpty(actionData.action))
            {
                ArrayList arraylist = new ArrayList();
                arraylist.add(new BasicNameValuePair("comment_id", String.valueOf(actionData.commentId)));
                arraylist.add(new BasicNameValuePair("action", actionData.action));
                if(groupId > 0L)
                    arraylist.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
                String response = NetworkUtils.executePost(8192, "http://api.example/2/data/comment_action/", arraylist);
                if(response != null && response.length() != 0)
                {
                    JSONObject jsonobject = new JSONObject(response);
                    actionData.success = isApiSuccess(jsonobject);
                    if(!actionData.success)
                    {
                        AppLogger.warn("app_api", (new StringBuilder()).append("comment_action error: ").append(response).toString());
                    } else
                    {
                        actionData.actionExist = jsonobject.optString("action_exist");
                        // A non-empty action_exist turns the result into a failure, but the counts
                        // below are still read and 1011 is still sent.
                        if(!StringUtils.isEmpty(actionData.actionExist))
                            actionData.success = false;
                        // Any count missing from the reply stays at -1.
                        actionData.diggCount = jsonobject.optInt("digg_count", -1);
                        actionData.buryCount = jsonobject.optInt("bury_count", -1);
                        actionData.userDigg = jsonobject.optInt("user_digg", -1);
                        actionData.userBury = jsonobject.optInt("user_bury", -1);
                        if(handler != null)
                        {
                            android.os.Message countsMessage = handler.obtainMessage(1011, actionData);
                            handler.sendMessage(countsMessage);
                        }
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            // Any Throwable from the request or from JSON parsing replaces 18 with a mapped code.
            // A non-success reply on its own leaves 18.
            resultCode = AppRouter.getErrorCode(appContext, throwable);
        }
        // Whenever a handler exists, 1012 is sent on every path, after 1011 if that was sent.
        if(handler != null)
        {
            actionData.resultCode = resultCode;
            android.os.Message message = handler.obtainMessage(1012, actionData);
            handler.sendMessage(message);
        }
    }

    private final CommentActionState actionData;
    private final Context appContext;
    private final long groupId;
    private final Handler handler;
}
