/*
 * Receives feed row actions: digg, bury and item taps carry the row position and the clicked view.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface ActionCallback
{
    public void onDiggClick(int position, View view);
    
    public void onBuryClick(int position, View view);
    
    public void onItemAction(int position, View view);

    public void onItemSelected(ArticleItem cell);
}
