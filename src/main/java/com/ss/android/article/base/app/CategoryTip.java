/*
 * Holds the inputs of one tip request (category, top item id, city), fixed at construction, and
 * the result fields success and tipText, which stay open to be filled in once the request is
 * answered.
 */
package com.ss.android.article.base.app;

/**
 * One request for a category's refresh tip (like "12 new articles") about the items newer than
 * the category's top item, and its answer.
 */
public class CategoryTip {
    public final String category;
    public final long topId;
    public final String city;
    public boolean success;
    public String tipText;

    public CategoryTip(String category, long topId, String city) {
        this.category = category;
        this.topId = topId;
        this.city = city;
    }
}
