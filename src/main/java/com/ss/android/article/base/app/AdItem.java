/*
 * Holds one ad entry parsed from JSON and decides whether it can be shown. It is an ImageInfoItem
 * built with id 0 and essay mode on, and parseFromJson fills only the ad fields declared here.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.ListType;

import org.json.JSONObject;

public class AdItem extends ImageInfoItem
{
    public AdItem()
    {
        super(0L, ListType.ESSAY, true);
    }
    
    public long articleId;
    
    public static int DISPLAY_TYPE_MIN = 1;
    public static int DISPLAY_TYPE_MID = 2;
    public static int DISPLAY_TYPE_MAX = 3;
    
    public String openUrl;
    public String displayInfo;
    public String webUrl;
    public String downloadUrl;
    public int displayType;
    public int displayImageWidth;
    public int displayImageHeight;
    public String packageName;
    public String source;
    public String displayImage;
    public String type;
    public String trackUrl;
    public boolean hideIfExists = false;
    
    public static String TYPE_APP = "app";
    public static String TYPE_WEB = "web";

    /**
     * Yields the id as text only when it is positive; an id of 0, which optLong gives when "id" is
     * absent, yields "".
     */
    public String getArticleId()
    {
        if (articleId > 0)
            return String.valueOf(articleId);

        return "";
    }
    
    /**
     * The superclass parser is not called, so content and image fields keep their defaults.
     */
    @Override
    public void parseFromJson(JSONObject obj)
    {
        articleId = obj.optLong("id");
        behotTime = obj.optLong("behot_time");
        openUrl = obj.optString("open_url");
        displayInfo = obj.optString("display_info");
        webUrl = obj.optString("web_url");
        downloadUrl = obj.optString("download_url");
        displayType = obj.optInt("display_type");
        displayImageWidth = obj.optInt("display_image_width");
        displayImageHeight = obj.optInt("display_image_height");
        packageName = obj.optString("package");
        
        source = obj.optString("source");
        displayImage = obj.optString("display_image");
        type = obj.optString("type");
        trackUrl = obj.optString("track_url");
        // Any positive hide_if_exists turns this on; a missing key reads as 0 and leaves it off.
        hideIfExists = obj.optInt("hide_if_exists", 0) > 0;
    }

    /**
     * Needs a display type from 1 to 3, non-empty display info and web URL, and type "app" or
     * "web". For example, display type 2 with type "video" fails.
     */
    public boolean isValidAd()
    {
        if (displayType < DISPLAY_TYPE_MIN || displayType > DISPLAY_TYPE_MAX || 
                StringUtils.isEmpty(displayInfo) || StringUtils.isEmpty(webUrl))
            return false;

        return TYPE_APP.equals(type) || TYPE_WEB.equals(type);
    }
}
