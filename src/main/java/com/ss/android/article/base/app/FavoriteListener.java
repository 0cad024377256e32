/*
 * Callbacks the item holder uses for comment clicks and favorite removal.
 */
package com.ss.android.article.base.app;

public interface FavoriteListener {

	void onCommentClick(ImageInfoItem item);

	void onFavoriteRemove(ImageInfoItem item);

}
