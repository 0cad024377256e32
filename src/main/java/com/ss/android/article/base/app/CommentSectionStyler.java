/*
 * Styles the comment list for article pages. It picks avatar and icon resources, scales the digg
 * count text from the app font setting, optionally pads section headers, and switches each row,
 * footer and section header between day and night resources. onBindCommentView looks up the
 * divider and spacer views first and then calls applyCommentTheme, which relies on those lookups.
 * The holder's selected or checked flag picks the night variant.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.CommentSectionType;
import com.ss.android.sdk.app.ActionViewHolder;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.CommentViewHolder;
import com.ss.android.sdk.app.ImageViewHolder;
import com.ss.android.sdk.app.OnCommentActionListener;

public class CommentSectionStyler extends CommentAdapter {
	
	/**
	 * Indexed by the app font size setting 0 to 3; any other value falls back to index 0, which is
	 * size 15.
	 */
	static final int[] textSizes = {15, 12, 17, 19};
	
	int topPadding = 0;
	
	boolean paddingEnabled = false;
	
	final ColorFilter nightColorFilter;
	
	int dayTextColor;
	int nightTextColor;
	
	ArticleAppData appData;
	
	public CommentSectionStyler(Context context,
			CommentSectionType basePage, OnCommentActionListener clickListener) {
		super(context, null, basePage, false, clickListener);
		appData = ArticleAppData.getInstance2();
		useAnim = true;
		// The dim filter is applied to avatars when a row is in its night state.
		nightColorFilter = ArticleAppData.getDimColorFilter();
		Resources res = context.getResources();
		dayTextColor = res.getColor(R.color.ss_comment_triple_section_text);
		nightTextColor =res.getColor(R.color.ss_comment_triple_section_text_night);
		topPadding = res.getDimensionPixelOffset(R.dimen.comment_section_top_padding);
	}
	
	@Override
	public int getAvatarResId() {
		return R.drawable.use_comment;
	}
	
    @Override
    protected boolean isDiggLayoutEnabled() {
    	return false;
    }

	@Override
	protected void onBindSectionHeader(int section, View layout, ImageViewHolder holder) {
		// With padding on, the first section sits flush and each later section gets the
		// comment_section_top_padding offset at its top. With padding off, layouts keep whatever
		// padding they already had.
		if(paddingEnabled) {
			if (section == 0) {
				layout.setPadding(0, 0, 0, 0);
			} else {
				layout.setPadding(0, topPadding, 0, 0);
			}
		}
	}
	
	@Override
	protected void onBindCommentView(View v, CommentViewHolder holder) {
    	int fontSize = appData.getFontSize();
    
    	// Example: font size 2 gives 17, while a stored 5 or -1 becomes 0 and gives 15.
    	if (fontSize < 0 || fontSize > 3) {
    		fontSize = 0;
    	}
    	
    	
    	holder.diggCountView.setTextSize(textSizes[fontSize]);
    	holder.footerView = v.findViewById(R.id.left_divider);
        holder.dividerView = v.findViewById(R.id.right_divider);
        holder.bottomSpacer = v.findViewById(R.id.vertical_divider_layout);
    	// The spacer between the share and digg areas shows only when both are visible.
    	if (holder.shareContainer.getVisibility() == View.VISIBLE &&
    			holder.diggIcon.getVisibility() == View.VISIBLE) {
    		holder.bottomSpacer.setVisibility(View.VISIBLE);
    	} else {
    		holder.bottomSpacer.setVisibility(View.GONE);
    	}
    		
    	// Must follow the lookups above, since the theme colors footerView and dividerView and
    	// skips them when they are null.
    	applyCommentTheme(holder);
	}
	
	@Override
	protected void onFooterThemeChanged(ActionViewHolder holder) {
		// The footer count uses the night text color and background when its holder is selected.
		holder.countView.setTextColor(holder.selected? nightTextColor : dayTextColor);
		holder.countView.setBackgroundResource(
		        holder.selected ? R.drawable.ss_comment_section_footer_bg_night
		                : R.drawable.ss_comment_section_footer_bg);
	}
	
	@Override
	public void onSectionThemeChanged(ImageViewHolder holder) {
		holder.iconView.setImageResource(
		        holder.checked ? R.drawable.detail_info_section_icon_night
		                : R.drawable.detail_info_section_icon);
		holder.textView.setTextColor(
		        holder.checked ? nightTextColor : dayTextColor);
	}
	
	@Override
	protected void applyCommentTheme(CommentViewHolder holder) {
		// The base theme runs first, so the overrides below win for the avatar, digg icon,
		// dividers and reply background.
		super.applyCommentTheme(holder);
		Resources res = context.getResources();
        holder.avatarView.setColorFilter(holder.selected ? nightColorFilter : null);
        holder.diggIcon.setImageResource(
        		holder.selected ? R.drawable.popicon_listpage_night : R.drawable.popicon_listpage);
        // The left drawable on the comment text is set only when a share container is present.
        if (holder.shareContainer != null) {
        	holder.commentTextView.setCompoundDrawablesWithIntrinsicBounds(
        			holder.selected ? R.drawable.ss_comment_digg_btn_night : R.drawable.ss_comment_digg_btn,
    				0, 0, 0);
        }
        holder.diggContainer.setBackgroundColor(
        		res.getColor(holder.selected ? R.color.divider_night : R.color.divider_day));

        if (holder.footerView != null) {
            holder.footerView.setBackgroundColor(
                    res.getColor(holder.selected ? R.color.divider_left_bg_night : R.color.divider_left_bg));
        }
        if (holder.dividerView != null) {
            holder.dividerView.setBackgroundColor(
                    res.getColor(holder.selected ? R.color.divider_right_bg_night : R.color.divider_right_bg));
        }
        
        ViewUtils.setBackgroundResource(holder.replyContainer, holder.selected ? R.drawable.profile_follow_vyellow_night : R.drawable.profile_follow_vyellow);
	}
	
	/**
	 * Takes effect for headers bound after the call; headers already bound keep their padding.
	 */
	public void setPaddingEnabled(boolean enabled) {
		this.paddingEnabled = enabled;
	}
}
