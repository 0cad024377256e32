/*
 * Feeds a ViewPager with one page per entry of the bound ArticleItem's tags, each shown as an
 * EmbeddedAdItem. instantiateItem takes a view from a recycle list when one is there, and
 * bindItemView fills it through an AppAdViewHolder kept as the view's tag. destroyItem removes the
 * page, stores the view for reuse and clears its images through the owner's ad image loader. Day
 * or night colours are reapplied only when the holder's recorded mode differs from the owner's
 * setting. setData must be called before pages exist, since the page count comes from data.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

import java.util.LinkedList;

class AppAdPagerAdapter extends PagerAdapter
{
    final ArticleAdapter owner;
	private final LayoutInflater inflater;
	/**
	 * Views handed back by destroyItem. instantiateItem takes the most recently added one first.
	 */
	private LinkedList recycledViews;
	/**
	 * Null until setData, and getCount reports 0 while it or its tags are null.
	 */
	private ArticleItem data;
	private Context context;
	
	public AppAdPagerAdapter(ArticleAdapter articleadapter, Context context, LayoutInflater layoutinflater)
    {
        recycledViews = new LinkedList();
        owner = articleadapter;
        inflater = layoutinflater;
        this.context = context;
    }
	
	/**
	 * A null view is inflated and gets a new holder stored as its tag. A recycled view keeps its
	 * holder, which is pointed at the new ad, position and style. Both paths then bind the data
	 * and apply the layout.
	 */
	private View bindItemView(int position, View view, ViewGroup viewgroup)
    {
        AppAdViewHolder appadviewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.list_appad_item, viewgroup, false);
            appadviewholder = new AppAdViewHolder(owner, context, (EmbeddedAdItem) data.tags.get(position), position, data.readStatus, this);
            appadviewholder.bindViews(view);
            view.setTag(appadviewholder);
        } else
        {
            appadviewholder = (AppAdViewHolder)view.getTag();
            appadviewholder.cell = (EmbeddedAdItem)data.tags.get(position);
            appadviewholder.position = position;
            appadviewholder.displayStyle = data.readStatus;
        }
        appadviewholder.bindData();
        appadviewholder.applyLayout();
        // A fresh holder starts with nightMode false, so in day mode applyTheme is skipped and the
        // inflated layout's own colours stay.
        if(appadviewholder.nightMode != owner.appSettings.isNightMode())
            applyTheme(owner.appSettings.isNightMode(), appadviewholder);
        appadviewholder.nightMode = owner.appSettings.isNightMode();
        return view;
    }

    /**
     * Sets every themed text colour, icon, divider and background to its night or day resource. In
     * night mode both avatar images get the owner's night filter, and in day mode the filter is
     * cleared with null.
     */
    private void applyTheme(boolean nightMode, AppAdViewHolder appadviewholder)
    {
        Resources resources = context.getResources();
        TextView textview = appadviewholder.descView;
        int i;
        ImageView imageview;
        if(nightMode)
            i = R.color.feed_appad_desc_text_night;
        else
            i = R.color.feed_appad_desc_text;
        textview.setTextColor(resources.getColor(i));
        textview = appadviewholder.titleView;
        if(nightMode)
            i = R.color.feed_appad_title_text_night;
        else
            i = R.color.feed_appad_title_text;
        textview.setTextColor(resources.getColor(i));
        imageview = appadviewholder.actionIcon;
        if(nightMode)
            i = R.drawable.feed_appad_icon_night;
        else
            i = R.drawable.feed_appad_icon;
        imageview.setImageResource(i);
        textview = appadviewholder.actionText;
        if(nightMode)
            i = R.color.feed_appad_action_text_night;
        else
            i = R.color.feed_appad_action_text;
        textview.setTextColor(resources.getColorStateList(i));
        if(nightMode)
            i = R.color.feed_appad_divider_night;
        else
            i = R.color.feed_appad_divider_day;
        i = resources.getColor(i);
        appadviewholder.dividerView.setBackgroundColor(i);
        if(nightMode)
            i = R.drawable.newsbg_listpage_night;
        else
            i = R.drawable.newsbg_listpage;
        ViewUtils.setViewBackground(appadviewholder.rootLayout, i);
        appadviewholder.avatarView.setColorFilter(nightMode ? owner.nightImageFilter : null);
        appadviewholder.topAvatarView.setColorFilter(nightMode ? owner.nightImageFilter : null);
        textview = appadviewholder.labelView;
        if(nightMode)
            i = R.color.label_bg_tuiguang_night;
        else
            i = R.color.label_bg_tuiguang;
        textview.setBackgroundColor(resources.getColor(i));
        textview = appadviewholder.labelView;
        if(nightMode)
            i = R.color.feed_appad_label_text_night;
        else
            i = R.color.feed_appad_bg;
        textview.setTextColor(resources.getColor(i));
    }

    /**
     * Null views and views whose tag is not an AppAdViewHolder are ignored. Otherwise both image
     * views are unbound from the large image loader, when it exists, and lose their drawable and
     * tag, so a reused page does not keep the old ad's image.
     */
    public void recycleItemView(View view)
    {
        if(view != null)
        {
            Object tag = view.getTag();
            AppAdViewHolder appadviewholder;
            if(tag instanceof AppAdViewHolder)
                appadviewholder = (AppAdViewHolder)tag;
            else
                appadviewholder = null;
            if(appadviewholder != null)
            {
                if(owner.adLargeImageLoader != null)
                    owner.adLargeImageLoader.unbindImage(appadviewholder.avatarView);
                appadviewholder.avatarView.setImageDrawable(null);
                appadviewholder.avatarView.setTag(null);
                if(owner.adLargeImageLoader != null)
                    owner.adLargeImageLoader.unbindImage(appadviewholder.topAvatarView);
                appadviewholder.topAvatarView.setImageDrawable(null);
                appadviewholder.topAvatarView.setTag(null);
            }
        }
    }

    public void setData(ArticleItem articleitem)
    {
        data = articleitem;
    }

	@Override
	public void destroyItem(ViewGroup viewgroup, int index, Object object)
	{
		if (object != null) {
			View pagerItem = (View) object;
			viewgroup.removeView(pagerItem);
			// The view is queued for reuse before its images are cleared. Both happen before the
			// next instantiateItem can take it.
			recycledViews.add(pagerItem);
			recycleItemView(pagerItem);
		}
	}

	@Override
	public int getCount() {
		return (data == null || data.tags == null) ? 0 : data.tags.size();
	}

	@Override
	public int getItemPosition(Object object) {
        return data.tags.indexOf(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup viewgroup, int index) {
        // Reuses the last recycled view when there is one; null makes bindItemView inflate a new
        // page.
        View currentRecycledView = recycledViews.isEmpty() ? null : (View) recycledViews.removeLast();
        View itemView = bindItemView(index, currentRecycledView, viewgroup);
		// The container must be a ViewPager, or the cast throws ClassCastException.
		ViewPager pager = (ViewPager) viewgroup;
        pager.addView(itemView);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, as returned by instantiateItem.
		return view == object;
	}

}
