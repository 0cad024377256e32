/*
 * Runs the authorize request off the main thread and always sends exactly one message back to the
 * UiHandler, whatever happened.
 */
package com.ss.android.sdk.activity;

import android.os.Message;

import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;

/**
 * Calls the authorize path for AuthorizeActivity: the user object on success, else the error's
 * name ("" when the server could not be reached).
 */
class AuthorizeThread extends BaseWorker
{

    AuthorizeThread(UiHandler uihandler, String url)
    {
        super("AuthorizeThread");
        handler = uihandler;
        this.url = url;
    }

    public void run()
    {
        // Prepared as the failure with an empty name, so a thrown request or parse error falls
        // through to the send below unchanged.
        Message message = handler.obtainMessage(AuthorizeActivity.MSG_AUTH_ERROR, "");
        try
        {
            JSONObject json = new JSONObject(NetworkUtils.executeGet(20480, url));
            JSONObject data = json.optJSONObject("data");
            // Success needs the API's success flag, a data object and a positive user_id; a zero
            // or missing id counts as failure.
            if(isApiSuccess(json) && data != null && data.optLong("user_id") > 0L)
            {
                message.what = AuthorizeActivity.MSG_AUTH_OK;
                message.obj = data;
            } else
            {
                message.obj = data != null ? data.optString("name") : "error";
            }
        }
        catch(Exception e)
        {
        }
        handler.sendMessage(message);
    }

    private final UiHandler handler;
    private final String url;
}
