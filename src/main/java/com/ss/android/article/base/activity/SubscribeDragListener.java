/*
 * A long press on a category item starts a drag in myCategoryGrid and logs it.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.CategoryItem;

class SubscribeDragListener implements android.view.View.OnLongClickListener
{
    final SubscribeActivity activity;

    SubscribeDragListener(SubscribeActivity subscribeactivity)
    {
        activity = subscribeactivity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        activity.myCategoryGrid.startDrag(view);
        view.setSelected(true);
        view.setEnabled(true);
        Object tag = view.getTag();
        if(tag instanceof CategoryItem)
        {
            CategoryItem categoryitem = (CategoryItem)tag;
            // Only a CategoryItem tag is logged; a key of news gives drag_mine_news.
            activity.logEvent((new StringBuilder()).append("drag_mine_").append(categoryitem.key).toString());
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
