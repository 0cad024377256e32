/*
 * Posts the given form fields to one url off the main thread and always sends exactly one message
 * to the handler.
 */
package com.ss.android.sdk;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

/**
 * Posts what a dialog wrote (a comment or a repost) and hands the answer back: message 1 with the
 * answer's "data" object, or 2 with the error's name ("" when the server could not be reached).
 */
public class TextPostThread extends BaseWorker
{

    public static final int MSG_OK = 1;
    public static final int MSG_ERROR = 2;

    public TextPostThread(Handler handler, String url, List list)
    {
        super("TextPostThread");
        this.handler = handler;
        this.url = url;
        params = list;
    }

    public void run()
    {
        // The message starts as an error with "", so a failed request, an empty reply or a parse
        // exception all reach the handler in that form.
        Message message = handler.obtainMessage(MSG_ERROR, "");
        try
        {
            String response = NetworkUtils.executePost(8192, url, params);
            if(!StringUtils.isEmpty(response))
            {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("data");
                if(isApiSuccess(json))
                {
                    message.what = MSG_OK;
                    // A success without a data object still gets an empty JSONObject, so the
                    // handler can cast it and read from it.
                    message.obj = data != null ? data : new JSONObject();
                } else
                {
                    // A refused post carries the data object's "name" (empty if missing), or
                    // "error" when there is no data object.
                    message.obj = data != null ? data.optString("name") : "error";
                }
            }
        }
        catch(Exception e)
        {
        }
        handler.sendMessage(message);
    }

    private final Handler handler;
    private final String url;
    private final List params;
}
