/*
 * Callbacks from feed rows to the host: taps on a user, the row action control, and deletion of an
 * item by groupId.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface FeedDataListener
{
    void onUserClicked(long userId, String userName, String avatar);

    void onItemActionClicked(ArticleUpdate item, View view, int position);

    void onItemDeleted(long groupId);
}
