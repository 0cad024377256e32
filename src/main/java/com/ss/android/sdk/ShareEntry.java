package com.ss.android.sdk;

import org.json.JSONObject;

import com.ss.android.sdk.model.ItemEntity;

/**
 * An item that can be shared and listed by time: articles, essays and images. It holds what the
 * database and the lists read for every kind (behot time, level, tag, share url).
 */
public class ShareEntry extends ItemEntity
{

    public ShareEntry(ListType listtype, long l)
    {
        super(listtype, l);
    }

    /**
     * Reads what every kind of item carries from its feed entry; a kind reads its own fields after
     * calling this.
     */
    public void parseFromJson(JSONObject obj)
    {
        tag = obj.optString("tag");
        level = obj.optInt("level");
        behotTime = obj.optLong("behot_time");
        shareUrl = obj.optString("share_url");
        diggCount = obj.optInt("digg_count");
        buryCount = obj.optInt("bury_count");
        repinCount = obj.optInt("repin_count");
        commentCount = obj.optInt("comment_count");
        userDigg = obj.optInt("user_digg") > 0;
        userBury = obj.optInt("user_bury") > 0;
        userRepin = obj.optInt("user_repin") > 0;
        userRepinTime = obj.optLong("user_repin_time");
    }

    /**
     * Told when the user has read the item (or it is unread again); nothing to do for most kinds.
     */
    public void onReadStateChanged(boolean read)
    {
    }

    public long behotTime;
    public int level;
    public String tag;
    public String shareUrl;
}
