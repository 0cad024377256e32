/*
 * Receiver for per-item actions, called by the holder's click listeners and its animation helper.
 */
package com.ss.android.article.base.app;

public interface ItemActionListener {

	void onDiggClick(ImageInfoItem item);

	void onBuryClick(ImageInfoItem item);

	void onItemClick(ImageInfoItem item);

	void onRepostClick(ImageInfoItem item);
}
