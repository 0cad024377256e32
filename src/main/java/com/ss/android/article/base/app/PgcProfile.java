/*
 * Plain value object built only through fromJson, which copies each JSON field once and does not
 * throw for a missing key. The getters return those copies unchanged, and getId returns the same
 * value as getMediaId.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A media (pgc) account as its profile api and the subscription list give it: name, avatar,
 * description, verification, share url, the time of its last article, and whether the user
 * subscribes to it (is_like 1).
 */
public class PgcProfile {
    private long mediaId;
    private String name;
    private String avatarUrl;
    private ImageInfo avatarInfo;
    private String description;
    private boolean verified;
    private String verifiedInfo;
    private String shareUrl;
    private String lastUpdate;
    private int subscribeState;

    public static PgcProfile fromJson(JSONObject obj) throws JSONException {
        PgcProfile profile = new PgcProfile();
        // Every read uses an opt method, so missing keys give defaults: 0 for media_id and
        // is_like, an empty string for the text fields, and false for is_verified.
        profile.mediaId = obj.optLong("media_id");
        profile.name = obj.optString("name");
        profile.avatarUrl = obj.optString("avatar_url");
        JSONObject avatar = obj.optJSONObject("avatar");
        // avatarInfo stays null when there is no avatar object, while avatarUrl is still read from
        // its own key, so callers of getAvatarInfo must handle null.
        if (avatar != null) {
            profile.avatarInfo = ImageInfo.fromJson(avatar, false);
        }
        profile.description = obj.optString("description");
        profile.verified = obj.optBoolean("is_verified", false);
        profile.verifiedInfo = obj.optString("verified_content");
        profile.shareUrl = obj.optString("share_url");
        profile.lastUpdate = obj.optString("last_update");
        // Stored as the raw int rather than a boolean, so getSubscribeState returns whatever
        // number the server sent, or 0 when the key is absent.
        profile.subscribeState = obj.optInt("is_like");
        return profile;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getId() {
        return getMediaId();
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ImageInfo getAvatarInfo() {
        return avatarInfo;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getVerifiedInfo() {
        return verifiedInfo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public int getSubscribeState() {
        return subscribeState;
    }
}
