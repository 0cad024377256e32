/*
 * Passes every constructor argument to FeedAdapter unchanged and adds no behaviour of its own, so
 * all row logic lives in FeedAdapter.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.newmedia.app.DataLoadListener;

import java.util.List;

/**
 * The friends' update list of the updates tab: a FeedAdapter over ArticleUpdate rows.
 */
public class UpdateListAdapter extends FeedAdapter {
    public UpdateListAdapter(Context context, List items, FeedDataListener listener, int displayMode,
            DataLoadListener toaster) {
        super(context, items, listener, displayMode, toaster);
    }
}
