/*
 * Parses one banner with optString, so absent fields become empty strings rather than null.
 */
package com.ss.android.newmedia.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A banner of the app recommendation page: its label, its type (a link, ...), the app scheme and
 * the urls it opens.
 */
public class Banner {
    public static final String TYPE_LINK = "link";

    public String type;
    public String label;
    public String schema;
    public String[] urls;

    public static Banner fromJson(JSONObject json) {
        Banner banner = new Banner();
        banner.type = json.optString("type");
        banner.label = json.optString("label");
        banner.schema = json.optString("schema");
        JSONArray array = json.optJSONArray("urls");
        // A missing or non-array urls field gives a zero-length array, never null, and the loop is
        // skipped; for example ["a","b"] yields two entries.
        banner.urls = new String[array != null ? array.length() : 0];
        for (int i = 0; i < banner.urls.length; i++) {
            banner.urls[i] = array.optString(i);
        }
        return banner;
    }
}
