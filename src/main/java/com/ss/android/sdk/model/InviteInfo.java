/*
 * Invite row model whose identity (uid, platform and name) is fixed, and whose invite flags change
 * as the row is used.
 */
package com.ss.android.sdk.model;

import org.json.JSONObject;

/**
 * A platform friend who can be invited: the platform's user id, the platform and the display
 * name, with the row's invite state.
 */
public class InviteInfo
{

    public InviteInfo(String uid, String platform, String name)
    {
        this.uid = uid;
        this.platform = platform;
        this.name = name;
    }

    public static InviteInfo fromJson(JSONObject json)
    {
        // Missing keys become empty strings through optString, so the final fields are never null
        // for a non-null json.
        InviteInfo info = new InviteInfo(json.optString("uid"), json.optString("platform"), json.optString("name"));
        info.avatarUrl = json.optString("avatar_url");
        // Only invited comes from the server; inviting, inviteFailed and selected start false.
        info.invited = json.optBoolean("is_invited");
        return info;
    }

    public final String uid;
    public final String platform;
    public final String name;
    public String avatarUrl;
    public boolean invited;
    public boolean inviting;
    public boolean inviteFailed;
    public boolean selected;
}
