package com.ss.android.newmedia;

import android.database.Cursor;

import com.ss.android.sdk.ShareEntry;

/**
 * The table of one kind of item, the columns it reads and how a row becomes an item.
 */
public interface ItemDBCallback {

    String getTableName();

    String[] getColumns();

    ShareEntry parse(Cursor cursor);
}
