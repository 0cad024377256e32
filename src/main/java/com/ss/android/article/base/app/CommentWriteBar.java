/*
 * Supplies the comment screen's adapter and share dialog, binds the write bar and empty-comment
 * views from an activity, and restyles them for day or night. bindViews must run first: it stores
 * the context, and applyNightMode does nothing while that context is null. The sofaMode flag is
 * fixed at construction and picks one of two view sets. Without it, bindViews finds the empty view
 * in the activity and builds a holder for its sofa section; with it, bindViews searches the empty
 * view given to the constructor. applyNightMode then themes whichever set was bound, plus the
 * adapter's sofa section and the activity's holder lines.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.DefaultShareDialog;
import com.ss.android.sdk.ShareDialog;
import com.ss.android.sdk.activity.CommentActivity;
import com.ss.android.sdk.activity.CommentSectionType;
import com.ss.android.sdk.activity.CommentViewProvider;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.ImageViewHolder;
import com.ss.android.sdk.app.OnCommentActionListener;

public class CommentWriteBar implements CommentViewProvider
{
	/**
	 * Kept after createAdapter so applyNightMode can ask the same instance to restyle the sofa
	 * section; null until createAdapter runs.
	 */
	CommentSectionStyler adapter;

	/**
	 * Set only by bindViews; while it is null, applyNightMode returns without touching any view.
	 */
	Context context = null;
	ImageView verticalLine;
	ImageView bottomLine;
	ImageView writeIcon;
	View writeLayout;
	TextView writeText;
	
	/**
	 * Built only in the non-sofa branch of bindViews, so in sofa mode it stays null and the
	 * adapter theme call is skipped.
	 */
	ImageViewHolder sofaSection;
	TextView sofaText;
	
	/**
	 * Chosen at construction and never changed here; the no-argument constructor leaves it false.
	 */
	boolean sofaMode = false;
	
	//for sofa
	View sofaLayout;
	ImageView sofaImage;
	View emptyView;
	
	public CommentWriteBar(){}
	
	/**
	 * In sofa mode the given emptyView is the root that bindViews searches for sofa_layout;
	 * otherwise bindViews replaces it with the activity's empty_view.
	 */
	public CommentWriteBar(final boolean isSofaMode, final View emptyView)
	{
		this.emptyView = emptyView;
		sofaMode = isSofaMode;
	}
	
	/**
	 * Stores the styler it builds so later night-mode switches reach the same instance.
	 */
	@Override
	public CommentAdapter createAdapter(final Context context,final CommentSectionType commentListener, OnCommentActionListener itemClickListener)
	{
		adapter = new CommentSectionStyler(context, commentListener, itemClickListener);
		return adapter;
	}
	
	@Override
    public ShareDialog createDialog(Activity activity) 
	{
	    return new DefaultShareDialog(activity, false);
    }

	/**
	 * Each resource id pairs a night variant with a day variant. Write-bar views that are still
	 * null are skipped one by one, but sofaText, and in sofa mode sofaImage, are expected to have
	 * been found by bindViews.
	 */
	@Override
	public void applyNightMode(boolean night, TextView detailsAuther)
    {    	
		if(context != null)
		{
			BaseViewHolder holder = null;
			// The line holder exists only when the bound context is a CommentActivity; other
			// activities skip the top and bottom line styling.
			if(context instanceof CommentActivity)
			{
				holder = ((CommentActivity)context).getBaseViewHolder();
			}
			
			Resources res = context.getResources();
			int lineResId = night ? R.color.comment_line_night : R.color.comment_line;
			int bgResId = night ? R.drawable.comment_write_bg_night : R.drawable.comment_write_bg;
			int writeInputBgResId = night ? R.drawable.comment_write_input_bg_night : R.drawable.comment_write_input_bg;
			int writeIconId = night ? R.drawable.comment_write_icon_night : R.drawable.comment_write_icon;
			int colorId1 = night ? R.color.write_comment_hint_text_night : R.color.write_comment_hint_text;
			
			if(verticalLine != null)
			{
				verticalLine.setBackgroundResource(lineResId);
			}
			if(bottomLine != null)
			{
				bottomLine.setBackgroundResource(lineResId);
			}
			if(writeLayout != null)
			{
				ViewUtils.setBackgroundResource(writeLayout, bgResId);
			}
			if(writeIcon != null)
			{
				writeIcon.setImageResource(writeIconId);
			}
			if(writeText != null)
			{
				ViewUtils.setBackgroundResource(writeText, writeInputBgResId);
				writeText.setTextColor(res.getColor(colorId1));
			}
			
			// The night flag is passed through the holder's checked field so the adapter's
			// onSectionThemeChanged can style the sofa section.
			if(adapter != null && sofaSection != null)
			{
				sofaSection.checked = night;
				adapter.onSectionThemeChanged(sofaSection);
			}

			// Non-sofa mode puts the sofa icon on sofaText as its top compound drawable. Sofa mode
			// instead gives sofaText a background and puts the icon on the separate sofaImage.
			if(!sofaMode)
			{
				int sofaResId = night ? R.drawable.soft_comment_night : R.drawable.soft_comment;
				int colorId = night ? R.color.empty_comment_hint_night : R.color.empty_comment_hint;
				
				sofaText.setCompoundDrawablesWithIntrinsicBounds(0, sofaResId, 0, 0);
				sofaText.setTextColor(res.getColor(colorId));
			}
			else
			{
				int sofaTextResId = night ? R.color.sofa_view_hint_night : R.color.sofa_view_hint;
				int sofaLayoutBg = night ? R.drawable.sofa_layout_text_bg_night : R.drawable.sofa_layout_text_bg;
				int sofaIconResId = night ? R.drawable.soft_details_night : R.drawable.soft_details;
				
				sofaText.setTextColor(res.getColor(sofaTextResId));
				ViewUtils.setBackgroundResource(sofaText, sofaLayoutBg);
				Drawable drawable = res.getDrawable(sofaIconResId);
				sofaImage.setImageDrawable(drawable);
			}
			
			if(holder != null)
			{
				if(holder.topLine != null)
				{
					holder.topLine.setBackgroundResource(lineResId);
				}
				if(holder.bottomLine != null)
				{
					holder.bottomLine.setBackgroundResource(lineResId);
				}
			}
			
			// detailsAuther may be null; only its background changes here.
			int commentSectionBgId=night ? R.color.ss_comment_triple_section_bg_night : R.color.ss_comment_triple_section_bg;
			if (detailsAuther != null){
				detailsAuther.setBackgroundResource(commentSectionBgId);
			}
		}
    }

	/**
	 * Must run before applyNightMode. findViewById returns null for ids the layout lacks, and
	 * applyNightMode skips those write-bar views.
	 */
	@Override
    public void bindViews(Activity activity) 
	{
		this.context = activity;

		verticalLine = (ImageView) activity.findViewById(R.id.comment_vertical_line);
		bottomLine = (ImageView) activity.findViewById(R.id.bottom_vertical_line);
		writeIcon = (ImageView) activity.findViewById(R.id.ss_write_icon);
		writeLayout = activity.findViewById(R.id.ss_write_comment_layout);
		writeText = (TextView) activity.findViewById(R.id.ss_write_comment);

		if(!sofaMode)
		{
			// Overwrites any emptyView passed to the constructor with the activity's own
			// empty_view.
			emptyView = activity.findViewById(R.id.empty_view);
			View sectionView = emptyView.findViewById(R.id.sofa_section);
			sofaSection = new ImageViewHolder();
			sofaSection.textView = (TextView) sectionView.findViewById(R.id.section_text);
			sofaSection.iconView = (ImageView) sectionView.findViewById(R.id.ss_avatar);
			
			sofaText = (TextView) emptyView.findViewById(R.id.empty_sofa_view);
		}
		else
		{
			sofaLayout = emptyView.findViewById(R.id.sofa_layout);
			sofaText = (TextView) sofaLayout.findViewById(R.id.sofa_text);
			sofaImage = (ImageView) sofaLayout.findViewById(R.id.sofa_image);
		}
    }

}
