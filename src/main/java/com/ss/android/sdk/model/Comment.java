/*
 * Comment model filled from one comment JSON object. groupId and itemKey are not read from the
 * JSON and are left for whoever builds the comment to set. getReplyPrefix uses the author fields
 * to start a reply.
 */
package com.ss.android.sdk.model;

import org.json.JSONObject;

import com.ss.android.sdk.app.UserSession;

/**
 * A comment on an item: its id, the item it belongs to (groupId and itemKey), the text and the
 * digg and bury state.
 */
public class Comment
{

    public Comment()
    {
    }

    /**
     * Reads the fields the comment APIs send for one comment.
     */
    public void extractFields(JSONObject json)
    {
        // The opt getters give 0, false or an empty string for a missing key, so a partial object
        // does not throw.
        id = json.optLong("id");
        text = json.optString("text");
        createTime = json.optLong("create_time");
        diggCount = json.optInt("digg_count");
        buryCount = json.optInt("bury_count");
        // Any positive value counts as set, so 1 and 2 both mean the user digged.
        userDigg = json.optInt("user_digg") > 0;
        userBury = json.optInt("user_bury") > 0;
        userId = json.optLong("user_id");
        userName = json.optString("user_name");
        avatarUrl = json.optString("user_profile_image_url");
        verified = json.optBoolean("user_verified");
    }

    /**
     * The text that starts a reply to this comment ("//@name:"); empty for one's own comment.
     */
    public String getReplyPrefix(UserSession session)
    {
        // A null or signed-out session gets the prefix; for example, userName "Ann" gives
        // "//@Ann:".
        if(session != null && session.isLogin() && session.getUserId() == userId)
            return "";
        return "//@" + userName + ":";
    }

    public long id;
    public long groupId;
    public String itemKey;
    public String text;
    public long createTime;
    public int diggCount;
    public int buryCount;
    public boolean userDigg;
    public boolean userBury;
    public long userId;
    public String userName;
    public String avatarUrl;
    public boolean verified;
}
