/*
 * Maps rows of the "image" table to ImageInfoItem objects through the shared DBHelper's
 * essayFromCursor, tagged with ListType.IMAGE, and uses the same detail column projection as the
 * essay handler.
 */
package com.ss.android.article.base.db;

import android.database.Cursor;

import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.newmedia.DBItemHandler;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;

class ImageHandler implements DBItemHandler {
    ImageHandler(DBHelper parser) {
        this.parser = parser;
    }

    public ImageInfoItem parseItem(Cursor rv) {
        // Uses the essay parser, so the IMAGE tag is the only difference from the essay table's
        // handler.
        return parser.essayFromCursor(rv, ListType.IMAGE);
    }

    @Override
    public String getTableName() {
        return "image";
    }

    @Override
    public String[] getProjection() {
        return DBHelper.detailColumns;
    }

    @Override
    public ShareEntry parse(Cursor rv) {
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
