/*
 * Runs one GET on its own worker thread and always sends exactly one message to the given handler.
 */
package com.ss.android.sdk.activity.social.homepage;

import android.os.Message;

import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;

/**
 * Loads a user's profile for the profile page.
 */
class ProfileLoadThread extends BaseWorker
{

    ProfileLoadThread(UiHandler uihandler, String url)
    {
        super("ProfileLoadThread");
        handler = uihandler;
        this.url = url;
    }

    public void run()
    {
        // The message starts as an error. It becomes MSG_PROFILE_OK carrying the reply's data
        // object only when isApiSuccess passes and data exists. A network or JSON exception,
        // caught silently, leaves it an error.
        Message message = handler.obtainMessage(BaseHomepageActivity.MSG_PROFILE_ERROR);
        try
        {
            JSONObject json = new JSONObject(NetworkUtils.executeGet(20480, url));
            JSONObject data = json.optJSONObject("data");
            if(isApiSuccess(json) && data != null)
            {
                message.what = BaseHomepageActivity.MSG_PROFILE_OK;
                message.obj = data;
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
