/*
 * Fetches the settings in a background worker and always ends with exactly one message to the
 * handler, if one was given. A SettingsResult is built only for an answer that isApiSuccess
 * accepts. Its app and default objects replace the empty defaults only when they are present, so
 * the receiver never sees null json. Network or parse errors are logged and reported as the
 * failure message.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

/**
 * Fetches the app settings from the server and hands them to the app data's handler: message 10008
 * with a SettingsResult, or 10009 when the fetch failed. With withDefaults the answer also
 * carries the defaults of the user's settings.
 */
public class SettingsFetchThread extends BaseWorker {
    static final String URL = "http://api.example/2/app/settings/";

    final Context context;
    final Handler handler;
    final boolean withDefaults;

    public SettingsFetchThread(Context context, Handler handler, boolean withDefaults) {
        super("SettingsFetchThread");
        this.context = context;
        this.handler = handler;
        this.withDefaults = withDefaults;
    }

    @Override
    public void run() {
        SettingsResult result = null;
        try {
            UrlBuilder url = new UrlBuilder(URL);
            // Sent as default=1 or default=0; the result's hasDefaults comes only from whether the
            // answer has a "default" object, not from this flag.
            url.addParam("default", withDefaults ? 1 : 0);
            String response = NetworkUtils.executeGet(64 * 1024, url.build());
            JSONObject json = StringUtils.isEmpty(response) ? null : new JSONObject(response);
            if (isApiSuccess(json)) {
                // getJSONObject throws when "data" is missing, so such an answer ends in the catch
                // with result still null and is reported as a failure.
                JSONObject data = json.getJSONObject("data");
                result = new SettingsResult();
                JSONObject app = data.optJSONObject("app");
                if (app != null) {
                    result.appSettings = app;
                }
                JSONObject defaults = data.optJSONObject("default");
                if (defaults != null) {
                    result.hasDefaults = true;
                    result.defaultSettings = defaults;
                }
            }
        } catch (Throwable t) {
            AppLogger.debug("SettingsFetchThread", "fetch settings failed: " + t);
        }
        if (handler != null) {
            handler.sendMessage(result != null ? handler.obtainMessage(10008, result) : handler.obtainMessage(10009));
        }
    }
}
