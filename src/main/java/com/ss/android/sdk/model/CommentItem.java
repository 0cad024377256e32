package com.ss.android.sdk.model;

import org.json.JSONObject;

import com.ss.android.sdk.UserInfo;
import com.ss.android.sdk.app.SessionManager;

/**
 * A comment as a list row shows it: the comment with its author's page link, and, for a repost,
 * the original author and item. content and text, and commentId and id, are the same values
 * under the names their readers use.
 */
public class CommentItem extends Comment
{

    public CommentItem()
    {
    }

    public static CommentItem fromJson(JSONObject json)
    {
        CommentItem item = new CommentItem();
        item.extractFields(json);
        return item;
    }

    @Override
    public void extractFields(JSONObject json)
    {
        super.extractFields(json);
        commentId = id;
        content = text;
        isVerified = verified;
        userUrl = json.optString("user_url");
        hidden = json.optBoolean("hidden");
        user = new UserInfo(userId);
        user.screenName = userName;
    }

    /**
     * Text for reposting this comment: "//@author:" and the words; one's own comment gives just the
     * words.
     */
    public String buildShareText(SessionManager sessionmanager)
    {
        String body = content != null ? content : text;
        if(user == null || body == null)
            return "";
        if(sessionmanager != null && sessionmanager.isLogin() && sessionmanager.getUserId() == user.userId)
            return body;
        return "//@" + user.screenName + ":" + body;
    }

    public long commentId;
    /**
     * The server marks a comment it does not want featured (a list then leaves it out of the top).
     */
    public boolean hidden;
    public String content;
    public boolean isVerified;
    public String userUrl;
    public UserInfo user;
    public JSONObject extra;
}
