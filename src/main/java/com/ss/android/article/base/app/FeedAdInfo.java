/*
 * Holds one feed advertisement read from JSON and checks that it can be shown. bindFromJson reads
 * every key with opt calls, so missing keys become 0 or empty strings rather than errors. isValid
 * then accepts the ad only if displayType lies between displayTypeLow and displayTypeHigh,
 * displayInfo is non-empty, and type is app or web, with web ads also needing a webUrl.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

import com.ss.android.common.util.StringUtils;

public class FeedAdInfo {
    /**
     * Bounds for displayType checked by isValid; with these values, 1, 2 and 3 pass.
     */
    public static int displayTypeLow = 1;
    public static int displayTypeMid = 2;
    public static int displayTypeHigh = 3;
    public long id;
    public long behotTime;
    public String title;
    public String label;
    public String openUrl;
    public String webUrl;
    public String downloadUrl;
    public String packageName;
    public String displayInfo;
    public int displayType;
    public int displayImageWidth;
    public int displayImageHeight;
    public String source;
    public String displayImage;
    public String trackUrl;
    public static String appType = "app";
    public static String webType = "web";
    public String type;
    public String alertText;
    public String buttonText;

    public void bindFromJson(JSONObject json) {
        id = json.optLong("id");
        behotTime = json.optLong("behot_time");
        title = json.optString("title");
        openUrl = json.optString("open_url");
        displayInfo = json.optString("display_info");
        webUrl = json.optString("web_url");
        downloadUrl = json.optString("download_url");
        displayType = json.optInt("display_type");
        displayImageWidth = json.optInt("display_image_width");
        displayImageHeight = json.optInt("display_image_height");
        packageName = json.optString("package");
        source = json.optString("source");
        displayImage = json.optString("display_image");
        type = json.optString("type");
        trackUrl = json.optString("track_url");
        label = json.optString("label");
        alertText = json.optString("alert_text");
        buttonText = json.optString("button_text");
    }

    public boolean isValid () {
        if (!(displayType >= displayTypeLow && displayType <= displayTypeHigh)) {
            //wrong display type
            return false;
        }

        if (StringUtils.isEmpty(displayInfo)) {
            //should not be empty
            return false;
        }

        // Example: type app with an empty webUrl passes, while type web with an empty webUrl fails
        // at the next check. Any other type string, including an empty one, fails here.
        if (!(appType.equals(type) || webType.equals(type))) {
            //wrong type
            return false;
        }

        if (webType.equals(type) && StringUtils.isEmpty(webUrl)) {
            //missing web url
            return false;
        }

        return true;
    }
}
