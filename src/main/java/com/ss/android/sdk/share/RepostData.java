/*
 * CommentItem that also carries the update's group JSON; buildText copies it into extra before
 * building the share text.
 */
package com.ss.android.sdk.share;

import org.json.JSONObject;

import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.CommentItem;

/**
 * What a repost of an update carries: the update's id, words, author and item (group).
 */
public class RepostData extends CommentItem
{

    public RepostData()
    {
    }

    public String buildText(SessionManager sessionmanager)
    {
        // Overwrites extra on every call, so a null group clears it.
        extra = group;
        return buildShareText(sessionmanager);
    }

    public JSONObject group;
}
