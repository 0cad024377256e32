/*
 * Callback that receives a view id, the acting view and a target view, and returns a boolean.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface ViewActionListener {
    public boolean onViewAction(int viewId, View view, View target);
}
