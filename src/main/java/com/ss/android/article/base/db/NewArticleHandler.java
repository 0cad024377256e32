/*
 * Maps rows of the "new_article" table to Article objects through the shared DBHelper's
 * articleFromCursor, and queries them with the article column set rather than the detail columns
 * that the essay and image handlers use.
 */
package com.ss.android.article.base.db;

import android.database.Cursor;

import com.ss.android.article.base.app.Article;
import com.ss.android.newmedia.DBItemHandler;
import com.ss.android.sdk.ShareEntry;

class NewArticleHandler implements DBItemHandler {
    NewArticleHandler(DBHelper parser) {
        this.parser = parser;
    }

    public Article parseItem(Cursor rv) {
        return parser.articleFromCursor(rv);
    }

    @Override
    public String getTableName() {
        return "new_article";
    }

    @Override
    public String[] getProjection() {
        return DBHelper.articleColumns;
    }

    @Override
    public ShareEntry parse(Cursor rv) {
        return this.parseItem(rv);
    }

    @Override
    public boolean useSummary() {
        // Unlike the essay and image handlers, this handler answers true here.
        return true;
    }

    @Override
    public boolean needCrossCodeCheck() {
        return false;
    }

    final DBHelper parser;
}
