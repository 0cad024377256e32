/*
 * Loads the friend list through UserListManager2 and turns each JSON entry into an InviteInfo.
 */
package com.ss.android.sdk.app;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.sdk.model.InviteInfo;

/**
 * The signed-in user's friends on the bound platforms, as InviteInfo entries to invite.
 */
public class PlatformFriendList extends UserListManager2
{

    public PlatformFriendList(Context context, String baseUrl)
    {
        super(context, baseUrl, "users", true);
    }

    @Override
    protected Object parseItem(JSONObject json)
        throws JSONException
    {
        // An entry whose uid comes back empty yields null instead of an InviteInfo.
        InviteInfo info = InviteInfo.fromJson(json);
        return info.uid.length() > 0 ? info : null;
    }
}
