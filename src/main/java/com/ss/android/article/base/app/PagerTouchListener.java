/*
 * Forwards every touch on an ad row's root view to its pager. It returns the pager's result, or
 * false when there is no pager.
 */
package com.ss.android.article.base.app;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener
    implements android.view.View.OnTouchListener
{

    final AppAdPagerHolder holder;
    final ArticleAdapter owner;

    PagerTouchListener(AppAdPagerHolder appadpagerholder, ArticleAdapter articleadapter)
    {
        holder = appadpagerholder;
        owner = articleadapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(holder.pager != null)
            return holder.pager.dispatchTouchEvent(motionevent);
        else
            return false;
    }
}
