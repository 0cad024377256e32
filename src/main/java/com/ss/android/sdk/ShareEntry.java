/*
 * Adds feed-order and sharing fields to ItemEntity; parseFromJson fills them together with the
 * inherited counters and the user's own marks.
 */
package com.ss.android.sdk;

import org.json.JSONObject;

import com.ss.android.sdk.model.ItemEntity;

/**
 * An item that can be shared and listed by time: articles, essays and images. It holds what the
 * database and the lists read for every kind (behot time, level, tag, share url).
 */
public class ShareEntry extends ItemEntity
{

    public ShareEntry(ListType listtype, long id)
    {
        super(listtype, id);
    }

    /**
     * Reads what every kind of item carries from its feed entry; a kind reads its own fields after
     * calling this.
     */
    public void parseFromJson(JSONObject json)
    {
        // optString and optInt give "" and 0 for missing keys, so a partial entry still parses
        // without throwing.
        tag = json.optString("tag");
        level = json.optInt("level");
        behotTime = json.optLong("behot_time");
        shareUrl = json.optString("share_url");
        diggCount = json.optInt("digg_count");
        buryCount = json.optInt("bury_count");
        repinCount = json.optInt("repin_count");
        commentCount = json.optInt("comment_count");
        // The user_* flags are ints in the feed: any positive value counts as set, and 0 or a
        // missing key counts as not set.
        userDigg = json.optInt("user_digg") > 0;
        userBury = json.optInt("user_bury") > 0;
        userRepin = json.optInt("user_repin") > 0;
        userRepinTime = json.optLong("user_repin_time");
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
