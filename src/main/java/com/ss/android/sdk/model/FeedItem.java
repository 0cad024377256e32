/*
 * Reads one update JSON object into fields, and fills each alias from the same read so readers of
 * either name agree. A null object leaves every field here at its Java default, after the base
 * constructor has run. item_id falls back to group_id when it is missing, and text stays null when
 * absent. canRepost and isCommentable decide from the comment and item ids alone.
 */
package com.ss.android.sdk.model;

import org.json.JSONObject;

import com.ss.android.sdk.UserInfo;

/**
 * A friend's update as the update API sends it: who did what (updateDesc, text) on which item, with
 * its digg and bury state. The readers of an update use several names for some values (time and
 * createTime, userName and userScreenName, verified and userVerified, digged, isDigg and userDigg,
 * buried, isBury and userBury, content, commentText and text, originId and forwardId, entryId and
 * itemId, extra and group); all are read here from the same JSON.
 */
public abstract class FeedItem extends BaseFeedItem
{

    protected FeedItem(String key, int type, JSONObject jsonobject)
    {
        super(key, type, jsonobject);
        // A null JSON is allowed here, because the base constructor has already set the key and
        // type.
        if(jsonobject == null)
            return;
        createTime = jsonobject.optLong("create_time");
        time = createTime;
        // Empty-string defaults keep these display strings non-null.
        updateDesc = jsonobject.optString("update_desc", "");
        description = updateDesc;
        userId = jsonobject.optLong("user_id");
        userScreenName = jsonobject.optString("user_screen_name", "");
        userName = userScreenName;
        avatarUrl = jsonobject.optString("avatar_url", "");
        userVerified = jsonobject.optBoolean("user_verified");
        verified = userVerified;
        groupId = jsonobject.optLong("group_id");
        // For example, group_id 42 with no item_id gives itemId 42, and entryId follows it.
        itemId = jsonobject.optLong("item_id", groupId);
        entryId = itemId;
        entryType = jsonobject.optInt("item_type");
        targetId = jsonobject.optLong("target_id");
        commentId = jsonobject.optLong("comment_id");
        // Unlike the other strings, a missing text is null, so readers of text, content or
        // commentText must check for null.
        text = jsonobject.optString("text", null);
        content = text;
        commentText = text;
        diggCount = jsonobject.optInt("digg_count");
        buryCount = jsonobject.optInt("bury_count");
        // Any positive value counts as set; the three digg names and the three bury names are each
        // set together.
        userDigg = jsonobject.optInt("user_digg") > 0;
        digged = userDigg;
        isDigg = userDigg;
        userBury = jsonobject.optInt("user_bury") > 0;
        buried = userBury;
        isBury = userBury;
        originId = jsonobject.optLong("origin_id");
        forwardId = originId;
        hasNewMessage = jsonobject.optInt("has_new") > 0;
        // Receives null when the JSON has no user object; what comes back in that case is up to
        // UserInfo.fromJson.
        user = UserInfo.fromJson(jsonobject.optJSONObject("user"));
        extra = jsonobject.optJSONObject("group");
        group = extra;
    }

    /**
     * Only updates about a comment, or about an item the user can see, can be reposted.
     */
    public boolean canRepost()
    {
        // For example, commentId 0 with itemId 7 can be reposted, but both 0 cannot.
        return commentId > 0L || itemId > 0L;
    }

    /**
     * A comment update with a comment id can be digged, buried and replied to.
     */
    public boolean isCommentable()
    {
        return commentId > 0L;
    }

    public boolean isDigged()
    {
        // Reads digged, the copy set during parsing, so a later change to userDigg alone does not
        // show here.
        return digged;
    }

    public long time;
    public String updateDesc;
    public String description;
    public long userId;
    public String userScreenName;
    public String userName;
    public String avatarUrl;
    public boolean userVerified;
    public boolean verified;
    public long groupId;
    public long itemId;
    public long entryId;
    public int entryType;
    public long targetId;
    public long commentId;
    public String text;
    public String content;
    public String commentText;
    public int diggCount;
    public int buryCount;
    public boolean userDigg;
    public boolean digged;
    public boolean isDigg;
    public boolean userBury;
    public boolean buried;
    public boolean isBury;
    public long originId;
    public long forwardId;
    public boolean hasNewMessage;
    public UserInfo user;
    public JSONObject extra;
    public JSONObject group;
}
