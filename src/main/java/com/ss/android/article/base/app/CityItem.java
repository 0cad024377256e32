/*
 * A city entry whose sortKey's first character picks its section in CityListAdapter.
 */
package com.ss.android.article.base.app;

public class CityItem {
    public String title;
    public String sortKey;

    public CityItem(String name, String key) {
        this.title = name;
        this.sortKey = key;
    }
}
