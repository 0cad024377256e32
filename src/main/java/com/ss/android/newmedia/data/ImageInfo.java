/*
 * Holds one image's main url, its raw url_list JSON text and its size; fromJson builds it from a
 * server object, and parseUrlList turns the stored text back into UrlItems to try, falling back to
 * the main url. The cache key comes from url alone at construction, so two infos with the same url
 * share a cached file whatever their lists.
 */
package com.ss.android.newmedia.data;

import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlKeyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An image as the server describes it: its url, the json array of the addresses it can also be
 * fetched from ("url_list", [{"url": ...}]), its size, and the key its cached file is stored under.
 */
public class ImageInfo {
    public final String url;
    public final String urlList;
    public final String urlKey;
    public int width;
    public int height;

    public ImageInfo(String url, String urlList) {
        this.url = url;
        this.urlList = urlList;
        this.urlKey = UrlKeyUtils.getKey(url);
    }

    /**
     * Null when the json has no url; a large image also needs its width and height, which the
     * lists use to lay it out.
     */
    public static ImageInfo fromJson(JSONObject json, boolean large) throws JSONException {
        if (json == null) {
            return null;
        }
        String url = json.optString("url");
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        JSONArray list = json.optJSONArray("url_list");
        // The list is kept as JSON text and parsed only when parseUrlList is called.
        ImageInfo info = new ImageInfo(url, list != null ? list.toString() : null);
        info.width = json.optInt("width");
        info.height = json.optInt("height");
        // An absent size also fails here because optInt gives 0; for example width 640 with no
        // height rejects a large image but keeps a small one.
        if (large && (info.width <= 0 || info.height <= 0)) {
            return null;
        }
        return info;
    }

    /** The addresses of an image: those of the json list, or the url alone when it has none. */
    public static List parseUrlList(String url, String urlList) {
        List result = new ArrayList();
        if (!StringUtils.isEmpty(urlList)) {
            try {
                JSONArray array = new JSONArray(urlList);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries may be objects with a url field or bare strings; both are accepted,
                    // and empty ones skipped.
                    String itemUrl = item != null ? item.optString("url") : array.optString(i);
                    if (!StringUtils.isEmpty(itemUrl)) {
                        result.add(new UrlItem(itemUrl));
                    }
                }
            } catch (JSONException e) {
            }
        }
        // The result is therefore empty only when neither the list nor url gives an address.
        if (result.isEmpty() && !StringUtils.isEmpty(url)) {
            result.add(new UrlItem(url));
        }
        return result;
    }
}
