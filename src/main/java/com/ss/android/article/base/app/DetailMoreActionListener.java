/*
 * Callback the more-actions dialog invokes with the tapped action id and an icon view, or null.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface DetailMoreActionListener {
	public void onActionClick(int id, View forIcon);
}
