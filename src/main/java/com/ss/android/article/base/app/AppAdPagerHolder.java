/*
 * Holds the views and state of one feed row that shows app ads in a horizontal pager. The
 * constructor finds the views, attaches an AppAdPagerAdapter, sends touches on the row root to the
 * pager and listens for page changes. updatePagerHeight and updatePagerMargins size the pager and
 * its container from the bound cell, so cell must be set before either is called.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class AppAdPagerHolder
{
    public AppAdPagerAdapter adapter;
    public boolean bound;
    public ArticleItem cell;
    public int cellPosition;
    public InListViewPagerContainer container;
    public View dividerView;
    public InListViewPager pager;
    public View rootView;
    /**
     * -1 means no remembered page. PagerPageChangeListener compares against it and resets it to -1
     * after every selection.
     */
    public int selectedPosition;
    final ArticleAdapter owner;

    public AppAdPagerHolder(ArticleAdapter articleadapter, View view)
    {
        owner = articleadapter;
        bound = false;
        selectedPosition = -1;
        rootView = view.findViewById(R.id.root);
        dividerView = view.findViewById(R.id.divider);
        pager = (InListViewPager)view.findViewById(R.id.pager);
        container = (InListViewPagerContainer)view.findViewById(R.id.pager_container);
        adapter = new AppAdPagerAdapter(owner, owner.context, owner.inflater);
        pager.setAdapter(adapter);
        // Touches anywhere on the row root are forwarded to the pager, so a swipe outside the
        // pager area still moves it.
        rootView.setOnTouchListener(new PagerTouchListener(this, owner));
        pager.setOnPageChangeListener(new PagerPageChangeListener(this, owner));
    }

    /**
     * Does nothing without a cell, pager or tags. readStatus 1 gives 87 dp, readStatus 2 gives 79
     * dp plus the first ad's image height, and any other value gives height 0. If 79 dp is 158 px
     * and the image is 150 px, the pager gets 308 px. With more than one page the container adds
     * 20 dp more, with exactly one it matches the pager, and with zero pages it is left as is.
     */
    final void updatePagerHeight()
    {
        if(cell != null && pager != null && cell.tags != null && !cell.tags.isEmpty())
        {
	        EmbeddedAdItem embeddedaditem = (EmbeddedAdItem)cell.tags.get(0);
	        ViewGroup.LayoutParams layoutparams = pager.getLayoutParams();
	        int imageHeight = 0;
	        int baseHeight = 0;
	        switch(cell.readStatus)
	        {
	        default:
	            break;
	
	        case 1:
	            baseHeight = (int)ViewUtils.dip2Px(owner.context, 87F);
	            break;
	
	        case 2:
	            imageHeight = owner.getAdImageHeight(embeddedaditem);
	            baseHeight = (int)ViewUtils.dip2Px(owner.context, 79F);
	            break;
	        }
	        layoutparams.height = baseHeight + imageHeight;
	        pager.setLayoutParams(layoutparams);
	        InListViewPagerContainer inlistviewpagercontainer = container;
	        if(adapter.getCount() > 1 && inlistviewpagercontainer != null && (inlistviewpagercontainer instanceof FrameLayout))
	        {
	            FrameLayout framelayout = (FrameLayout)inlistviewpagercontainer;
	            ViewGroup.LayoutParams containerParams = framelayout.getLayoutParams();
	            containerParams.height = imageHeight + baseHeight + (int)ViewUtils.dip2Px(owner.context, 20F);
	            framelayout.setLayoutParams(containerParams);
	        } else
	        if(adapter.getCount() == 1 && inlistviewpagercontainer != null && (inlistviewpagercontainer instanceof FrameLayout))
	        {
	            FrameLayout framelayout = (FrameLayout)inlistviewpagercontainer;
	            ViewGroup.LayoutParams containerParams = framelayout.getLayoutParams();
	            containerParams.height = imageHeight + baseHeight;
	            framelayout.setLayoutParams(containerParams);
	        }
        }
    }

    /**
     * Needs a non-null cell with tags, and pager layout params of type FrameLayout.LayoutParams,
     * or the cast throws. A single page gets no page gap and no side margins. Otherwise the gap
     * and the left and right margins come from dimension resources.
     */
    final void updatePagerMargins()
    {
        if(cell.tags.size() == 1)
        {
            pager.setPageMargin(0);
            android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)pager.getLayoutParams();
            layoutparams.setMargins(0, 0, 0, 0);
            pager.setLayoutParams(layoutparams);
        } else
        {
            pager.setPageMargin(owner.resources.getDimensionPixelSize(R.dimen.feed_appad_item_margin));
            android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)pager.getLayoutParams();
            layoutparams.setMargins(owner.resources.getDimensionPixelSize(R.dimen.feed_appad_pager_margin_left), 0, owner.resources.getDimensionPixelSize(R.dimen.feed_appad_pager_margin_right), 0);
            pager.setLayoutParams(layoutparams);
        }
    }

}
