/*
 * Plain holder of a category's name and numeric id, with no behaviour.
 */
package com.ss.android.newmedia.data;

/**
 * A category of the app's default list, as its name and id are sent to the server.
 */
public class CategoryItem {
    public String name;
    public long id;
}
