/*
 * Reacts to page changes in an app ad pager row. Each selected page is reported as an ad show,
 * except one repeat selection on a reused row. The selected index is then stored on the cell.
 */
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
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Skips the report only when the row view is reused and the page matches the remembered
        // selectedPosition. Resetting it to -1 afterwards means only that first matching selection
        // is skipped.
        if(ArticleAdapter.isReusedView(holder.rootView) && holder.selectedPosition == position)
        {
            if(AppLogger.isDebug())
                AppLogger.debug("ArticleAdapter", (new StringBuilder("skip show event for app ad when pageSelected ")).append(holder.cellPosition).append(" ").append(position).toString());
        } else
        {
            holder.owner.reportAdShow(false, true, holder.cell, holder.cellPosition, position);
        }
        holder.selectedPosition = -1;
        holder.cell.displayType = position;
    }
}
