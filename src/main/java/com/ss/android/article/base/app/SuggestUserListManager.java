/*
 * Extends FriendStore: the constructor seeds lastTimestamp, appendQuery sends it back with each
 * request, and parseItem routes every entry through parseUser so the extra fields are filled.
 * clearNewFlags then edits the loaded users in place.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.sdk.app.FriendStore;
import com.ss.android.sdk.model.FriendUser;

/**
 * Friend list request that also reads "is_new" and "platform" for each user and sends the last
 * timestamp with the query.
 */
public class SuggestUserListManager extends FriendStore
{
    public SuggestUserListManager(Context context, String sessionUrl, long timestamp)
    {
        super(context, sessionUrl);
        // Set directly on the inherited field after super returns; appendQuery reads it back
        // through getLastTimestamp.
        this.lastTimestamp = timestamp;
    }

    @Override
    protected FriendUser parseUser(JSONObject json) throws JSONException {

        // A null from the base parser skips the entry, so it is passed on before any extra field
        // is read.
        FriendUser user = super.parseUser(json);
        if (user == null) {
            return null;
        }
        // A missing "is_new" reads as 0, so only an explicit 1 marks a user as new.
        user.isNew = json.optInt("is_new", 0);
        user.platform = json.optString("platform");
        return user;
    }

    /**
     * Walks the users already loaded and turns each isNew of 1 into 0; other values are left as
     * they are, and nothing is fetched again.
     */
    public void clearNewFlags() {
        for (FriendUser user : (List<FriendUser>) users) {
            if (user.isNew == 1) {
                user.isNew = 0;
            }
        }
    }

    @Override
    protected void appendQuery(StringBuilder url) {
        super.appendQuery(url);
        // Appended after the base query, so it starts with "&".
        url.append("&last_timestamp=").append(getLastTimestamp());
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        // Delegates to parseUser, so every list item goes through the is_new and platform reads,
        // and a null from it is returned as is.
        return parseUser(json);
    }

}
