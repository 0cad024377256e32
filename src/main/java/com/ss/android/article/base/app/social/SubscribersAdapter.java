package com.ss.android.article.base.app.social;

import android.content.Context;
import android.view.View;

import com.ss.android.common.image.ImageLoaderHost;

/**
 * The list of media accounts a user subscribes to: a FriendListAdapter of PgcProfile rows.
 */
public class SubscribersAdapter extends FriendListAdapter {
    public SubscribersAdapter(Context context, View toastAnchor, ImageLoaderHost host) {
        super(context, toastAnchor, host);
    }
}
