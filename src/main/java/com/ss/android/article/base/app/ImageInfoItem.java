/*
 * Models a shareable item with text and an image in original, large and middle sizes, filled from
 * JSON and read through the waterfall image getters. parseFromJson lets the superclass read its
 * fields first, then reads flat image keys and lets nested image objects override them.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.waterfall.WaterfallImage;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;

import org.json.JSONObject;

public class ImageInfoItem extends ShareEntry implements WaterfallImage
{
    /**
     * Fixed at construction: false through the public constructor, chosen by subclasses through
     * the protected one, as AdItem does with true.
     */
    public final boolean essayMode;
    
    public ImageInfoItem(long akId, ListType listType)
    {
        this(akId, listType, false);
    }

    protected ImageInfoItem(long akId, ListType listType, boolean essayMode)
    {
        super(listType, akId);
        this.essayMode = essayMode;
    }
    
    public String content;
    public String originUrl;
    public String largeUrl;
    public String middleUrl;
    public String originUrlList;
    public String largeUrlList;
    public String middleUrlList;
    public int largeWidth;
    public int largeHeight;
    public int middleWidth;
    public int middleHeight;

    /**
     * The share url tagged with the platform it is shared to.
     */
    public String getShareUrl(String platform)
    {
        return Article.withPlatform(shareUrl, platform);
    }

    /**
     * These helpers read the keys used inside a nested image object, where the names carry no size
     * prefix.
     */
    private String optUri(JSONObject obj)
    {
        return obj.optString("uri");
    }

    private String optUrlList(JSONObject obj)
    {
        return obj.optString("url_list");
    }

    private int optWidth(JSONObject obj)
    {
        return obj.optInt("width");
    }

    private int optHeight(JSONObject obj)
    {
        return obj.optInt("height");
    }

    @Override
    public String getMiddleUrl()
    {
        return middleUrl;
    }
    
    @Override
    public String getMiddleUrlList()
    {
        return middleUrlList;
    }
    
    @Override
    public String getLargeUrl()
    {
        return largeUrl;
    }
    
    @Override
    public int getLargeWidth()
    {
        return largeWidth;
    }
    
    @Override
    public int getLargeHeight()
    {
        return largeHeight;
    }
    
    @Override
    public int getMiddleWidth()
    {
        return middleWidth;
    }
    
    @Override
    public int getMiddleHeight()
    {
        return middleHeight;
    }
    
    @Override
    public boolean isEssayMode()
    {
        return essayMode;
    }

    @Override
    public void parseFromJson(JSONObject obj)
    {
        super.parseFromJson(obj);
        
        // isNull is true both for a missing key and for a JSON null, so either falls back to
        // description, which reads as "" when also absent.
        if(obj.isNull("content"))
            content = obj.optString("description");
        else
            content = obj.optString("content");
        
        originUrl = obj.optString("origin_url");
        largeUrl = obj.optString("large_url");
        middleUrl = obj.optString("middle_url");
        originUrlList = obj.optString("origin_url_list");
        largeUrlList = obj.optString("large_url_list");
        middleUrlList = obj.optString("middle_url_list");
        largeWidth = obj.optInt("large_width");
        largeHeight = obj.optInt("large_height");
        middleWidth = obj.optInt("middle_width");
        middleHeight = obj.optInt("middle_height");

        // optJSONObject gives null when the key is missing or not an object, and that size then
        // keeps its flat values.
        JSONObject largeObj = obj.optJSONObject("large_image");
        JSONObject middleObj = obj.optJSONObject("middle_image");
        JSONObject originObj = obj.optJSONObject("origin_image");
        
        // A nested object replaces every flat value for its size, even for keys it lacks: with
        // large_width 640 and a large_image without width, largeWidth ends as 0.
        if (largeObj != null)
        {
            largeUrl = optUri(largeObj);
            largeUrlList = optUrlList(largeObj);
            largeWidth = optWidth(largeObj);
            largeHeight = optHeight(largeObj);
        }
        
        if (middleObj != null)
        {
            middleUrl = optUri(middleObj);
            middleUrlList = optUrlList(middleObj);
            middleWidth = optWidth(middleObj);
            middleHeight = optHeight(middleObj);
        }
        
        // The original size has no width or height fields, so only its URL and URL list are read.
        if (originObj != null)
        {
            originUrl = optUri(originObj);
            originUrlList = optUrlList(originObj);
        }
    }

    /**
     * Read state is not tracked.
     */
    @Override
    public void onReadStateChanged(boolean read)
    {
    }
}
