/*
 * Extends UserListManager2 with two hooks: appendParams adds a user_id parameter when one was
 * given, and parseItem turns each JSON entry into a PgcProfile.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.sdk.app.UserListManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media (pgc) accounts a user subscribes to, page by page from the like list api; without a
 * user id it is the signed-in user's own list.
 */
public class PgcLikeListManager extends UserListManager2 {
    private final long userId;

    public PgcLikeListManager(Context context, String url) {
        this(context, url, 0L);
    }

    public PgcLikeListManager(Context context, String url, long userId) {
        // The last argument is true exactly when userId is 0 or negative, the same case in which
        // appendParams adds nothing.
        super(context, url, "pgc_list", userId <= 0L);
        this.userId = userId;
    }

    @Override
    protected void appendParams(StringBuilder sb) {
        if (userId > 0L) {
            sb.append("&user_id=").append(userId);
        }
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        PgcProfile profile = PgcProfile.fromJson(json);
        // A missing media_id reads as 0 through optLong, so such an entry yields null instead of a
        // profile.
        return profile.getMediaId() > 0L ? profile : null;
    }
}
