package com.ss.android.article.base.app;

import com.ss.android.common.util.AppLogger;

class PagerPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{ 

    final AppAdPagerHolder holder;
    final ArticleAdapter owner;

    PagerPageChangeListener(AppAdPagerHolder appadpagerholder, ArticleAdapter articleadapter)
    {
        holder = appadpagerholder;
        owner = articleadapter;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // A reused row that reselects the page it last showed is not reported again as an ad view.
        if(ArticleAdapter.isReusedView(holder.rootView) && holder.selectedPosition == i)
        {
            if(AppLogger.isDebug())
                AppLogger.debug("ArticleAdapter", (new StringBuilder("skip show event for app ad when pageSelected ")).append(holder.cellPosition).append(" ").append(i).toString());
        } else
        {
            holder.owner.reportAdShow(false, true, holder.cell, holder.cellPosition, i);
        }
        // Cleared after every selection, so the skip above works only once per bind.
        holder.selectedPosition = -1;
        // The selected page index is stored in the cell's displayType field.
        holder.cell.displayType = i;
    }
}
