/*
 * A plain holder for one ad slot, filled from JSON; missing fields become empty strings through
 * optString.
 */
package com.ss.android.newmedia.ad;

import org.json.JSONObject;

/**
 * An ad slot's content: the slot's key, its type ("own_applist", "wap_app", ...), the url it opens
 * and its title.
 */
public class AdItem {
    public String key;
    public String type;
    public String url;
    public String title;

    /**
     * Called from AdManager.parse, which checks for a non-empty "key" before calling it.
     */
    static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        item.key = json.optString("key");
        item.type = json.optString("type");
        item.url = json.optString("url");
        item.title = json.optString("title");
        return item;
    }
}
