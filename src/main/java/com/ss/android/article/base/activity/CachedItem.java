/*
 * Plain holder pairing an article with a key and a timestamp.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;

public class CachedItem {
    public String key;
    public Article source;
    public long timestamp;
}
