/*
 * Builds feed update items from JSON objects and classifies them by update type. parse reads
 * update_id, update_type, create_time and user_id with get calls, so a missing one throws
 * JSONException, while other top-level fields fall back to defaults. parseUsers then fills the
 * users array. Types above 500 are dropped, and type 500 is kept only when its content_action
 * yields a download URL plus either an open URL or a package name.
 */
package com.ss.android.article.base.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.model.FeedItem;

public class ArticleUpdate extends FeedItem
{
    public int imageCount;
    
    public int commentCount;
    
    public boolean hasVideo;
    
    public String title;
    
    public String source;
    
    public long publishTime;
    
    public UpdateUser[] users;
    
    public int userCount = 0;
    
    public boolean pendingFlag = false;
    
    public String openUrl;
    
    public String packageName;
    
    public String downloadUrl;
    
    public boolean hideIfExists;
    
    public int actionId;
    
    public ArticleUpdate(String key, int type, JSONObject itemObject)
    {
        super(key, type, itemObject);
    }
    
    public static ArticleUpdate parse(JSONObject jsonObj) throws JSONException
    {
        ArticleUpdate ret = null;
        String key = jsonObj.getString("update_id");
        int type = jsonObj.getInt("update_type");
        if (!StringUtils.isEmpty(key))
        {
            // Returning null lets the list skip the item; 500 itself still passes this check.
            if (type > 500)   //skip unknown update type
                return null;
            
            ret = new ArticleUpdate(key, type, jsonObj);
            ret.createTime = jsonObj.getLong("create_time");
            ret.updateDesc = jsonObj.optString("update_desc", "");
            ret.userId = jsonObj.getLong("user_id");
            ret.userScreenName = jsonObj.optString("user_screen_name", "");
            ret.avatarUrl = jsonObj.optString("avatar_url", "");
            ret.userVerified = jsonObj.optBoolean("user_verified");
            ret.groupId = jsonObj.optLong("group_id");
            ret.title = jsonObj.optString("title");
            ret.source = jsonObj.optString("source");
            ret.publishTime = jsonObj.optLong("publish_time");
            ret.imageCount = jsonObj.optInt("image_count");
            ret.commentCount = jsonObj.optInt("comment_count");
            ret.hasVideo = jsonObj.optBoolean("has_video");
            // text is the only string field left null when absent.
            ret.text = jsonObj.optString("text", null);
            ret.targetId = jsonObj.optLong("target_id");
            ret.commentId = jsonObj.optLong("comment_id");
            ret.diggCount = jsonObj.optInt("digg_count");
            ret.buryCount = jsonObj.optInt("bury_count");
            ret.userDigg = jsonObj.optInt("user_digg") > 0;
            ret.userBury = jsonObj.optInt("user_bury") > 0;
            
            // userCount is read on its own and is not derived from the length of users.
            ret.userCount = jsonObj.optInt("user_count");
            parseUsers(ret, jsonObj);
            
            // Normalizes the four display strings to empty rather than null before use.
            if (ret.updateDesc == null)
                ret.updateDesc = "";
            
            if (ret.userScreenName == null)
                ret.userScreenName = "";
            
            if (ret.title == null)
                ret.title = "";
            
            if (ret.source == null)
                ret.source = "";
            
            if (type == 500)
            {
                JSONObject content_action = jsonObj.optJSONObject("content_action");
                if (content_action != null)
                {
                    ret.openUrl = content_action.optString("open_url");
                    ret.packageName = content_action.optString("package");
                    ret.downloadUrl = content_action.optString("download_url");
                    ret.hideIfExists = content_action.optInt("hide_if_exists", 0) > 0; 
                    ret.actionId = content_action.optInt("id");
                }
                
                // Reads as downloadUrl empty, or both openUrl and packageName empty, because &&
                // binds tighter than ||. For example, a download URL with an empty open URL and a
                // set package keeps the item, while no download URL drops it whatever the others
                // hold.
                if (StringUtils.isEmpty(ret.downloadUrl) || StringUtils.isEmpty(ret.openUrl) && StringUtils.isEmpty(ret.packageName))
                    ret = null;
            }
        }
        return ret;
    }

    /**
     * True for the feed types 20, 32 and 40 and for the notice type 12.
     */
    public boolean isSpecialType()
    {
        return isFeedType() || isNoticeType();
    }

    public boolean isFeedType()
    {
        switch (updateType)
        {
        case 20:
        case 32:
        case 40:
            return true;
        }
        return false;
    }
    
    public boolean isNoticeType()
    {
        switch (updateType)
        {
        case 12:
            return true;
        }
        return false;
    }

    private static void parseUsers(ArticleUpdate ret, JSONObject jsonObj) throws JSONException
    {
        // A missing or JSON-null users key leaves users null; otherwise the array holds one
        // UpdateUser per element, in order.
        if (jsonObj != null && jsonObj.length() != 0 && !jsonObj.isNull("users"))
        {
            JSONArray array = jsonObj.optJSONArray("users");
            int count = array.length();
            ret.users = new UpdateUser[count];
            for (int i = 0; i < count; i++)
            {
                UpdateUser user = new UpdateUser();
                // getJSONObject throws when an element is not an object, which aborts the whole
                // parse.
                JSONObject obj = array.getJSONObject(i);

                // Missing user fields default to 0 and empty strings.
                user.userId = obj.optLong("user_id", 0);
                user.avatarUrl = obj.optString("avatar_url", "");
                user.screenName = obj.optString("user_screen_name", "");

                ret.users[i] = user;
            }
        }
    }
}
