/*
 * Maps rows of the "essay" table to ImageInfoItem objects by passing each cursor to the shared
 * DBHelper's essayFromCursor, tagged with ListType.ESSAY, and names the detail column set as the
 * projection to query with.
 */
package com.ss.android.article.base.db;

import android.database.Cursor;

import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.newmedia.DBItemHandler;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;

class EssayHandler implements DBItemHandler {
    EssayHandler(DBHelper parser) {
        this.parser = parser;
    }

    @Override
    public String[] getProjection() {
        return DBHelper.detailColumns;
    }

    public ImageInfoItem parseItem(Cursor rv) {
        // The image table's handler uses the same parser, and only the ListType tag differs.
        return parser.essayFromCursor(rv, ListType.ESSAY);
    }

    @Override
    public String getTableName() {
        return "essay";
    }

    @Override
    public ShareEntry parse(Cursor rv) {
        // ImageInfoItem is returned as a ShareEntry, so it must be a ShareEntry subtype.
        return this.parseItem(rv);
    }

    @Override
    public boolean useSummary() {
        return false;
    }

    @Override
    public boolean needCrossCodeCheck() {
        return false;
    }

    final DBHelper parser;
}
