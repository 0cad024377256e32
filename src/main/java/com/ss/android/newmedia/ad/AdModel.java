/*
 * A mutable holder for an ad's fields, filled in place by parseFromJson from the server's JSON.
 */
package com.ss.android.newmedia.ad;

import org.json.JSONObject;

/**
 * An ad as the server sends it with a list or a page: what opens it (an app's url or package, a
 * web page) or downloads it, and the extras logged with it.
 */
public class AdModel {
    public long id;
    public int type;
    public String openUrl;
    public String packageName;
    public String downloadUrl;
    public String appName;
    public String webUrl;
    public String webTitle;
    public String alertText;
    public String logExtra;
    public String downloadExtra;

    public void parseFromJson(JSONObject json) {
        // optLong and optInt give 0 for missing values and optString gives an empty string, so an
        // ad without "id" still parses but fails isValid.
        id = json.optLong("id");
        type = json.optInt("type");
        openUrl = json.optString("open_url");
        packageName = json.optString("package_name");
        downloadUrl = json.optString("download_url");
        appName = json.optString("app_name");
        webUrl = json.optString("web_url");
        webTitle = json.optString("web_title");
        alertText = json.optString("alert_text");
        logExtra = json.optString("log_extra");
        downloadExtra = json.optString("download_extra");
    }

    /** An ad needs its id. */
    public boolean isValid() {
        // Only the id is checked; the urls may all be empty.
        return id > 0;
    }
}
