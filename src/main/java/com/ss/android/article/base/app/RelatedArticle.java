/*
 * An immutable id and title with one mutable field, clickTime, which the constructor leaves at 0.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

/**
 * An article the detail page lists as related; clickTime is set once the user opened it.
 */
public class RelatedArticle {
    public final long itemId;
    public final String title;
    public long clickTime;

    public RelatedArticle(long itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    static RelatedArticle fromJson(JSONObject obj) {
        long id = obj.optLong("group_id");
        String title = obj.optString("title");
        // Missing keys read as 0 and an empty string, so an entry without a positive group_id or a
        // non-empty title yields null.
        return id > 0L && title.length() > 0 ? new RelatedArticle(id, title) : null;
    }
}
