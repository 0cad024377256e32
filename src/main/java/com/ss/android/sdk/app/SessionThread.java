/*
 * Runs one network call off the UI thread and always posts exactly one message back to
 * SessionManager's handler. That message is MSG_LOGOUT_DONE after the sign-out POST,
 * MSG_USER_INFO_OK with the user object, or otherwise MSG_USER_INFO_ERROR.
 */
package com.ss.android.sdk.app;

import android.os.Message;

import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;

/**
 * Asks the server for the signed-in user (GET) or signs out (POST), and hands the answer to
 * SessionManager's handler.
 */
class SessionThread extends BaseWorker
{

    SessionThread(UiHandler handler, String url, boolean logout)
    {
        super("SessionThread");
        this.handler = handler;
        this.url = url;
        this.logout = logout;
    }

    public void run()
    {
        if(logout)
        {
            try
            {
                // A failed post is ignored and MSG_LOGOUT_DONE is sent regardless, so the local
                // sign-out always follows.
                NetworkUtils.executePost(4096, url, "");
            }
            catch(Exception e)
            {
            }
            handler.sendEmptyMessage(SessionManager.MSG_LOGOUT_DONE);
            return;
        }
        // Starts as the error message with arg1 0, so a network failure, bad JSON or an
        // unsuccessful answer all reach the handler as MSG_USER_INFO_ERROR.
        Message message = handler.obtainMessage(SessionManager.MSG_USER_INFO_ERROR);
        try
        {
            JSONObject json = new JSONObject(NetworkUtils.executeGet(20480, url));
            JSONObject data = json.optJSONObject("data");
            if(isApiSuccess(json) && data != null)
            {
                message.what = SessionManager.MSG_USER_INFO_OK;
                message.obj = data;
            } else
            if(data != null && "session_expired".equals(data.optString("name")))
            {
                // handleMessage signs out only on this 105; other failures keep the session.
                message.arg1 = 105;
            }
        }
        catch(Exception e)
        {
        }
        handler.sendMessage(message);
    }

    private final UiHandler handler;
    private final String url;
    private final boolean logout;
}
