/*
 * Holds the views of one app ad page and fills them from an EmbeddedAdItem in one of two display
 * styles. AppAdPagerAdapter creates it, then calls bindViews once per inflated view and bindData
 * and applyLayout on every bind. Style 1 shows a side avatar, style 2 shows a top image sized by
 * the owner, and any other style shows neither. Padding and action width also depend on whether
 * the pager has a single page. Clicks on the page or its action area go to handleClick on the ad
 * with kind 1 or 2.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class AppAdViewHolder
{
    public View actionLayout;
    public TextView actionText;
    public ImageView actionIcon;
    public AppAdPagerAdapter adapter;
    public ImageView avatarView;
    public View avatarLayout;
    public Context context;
    public EmbeddedAdItem cell;
    public TextView descView;
    public TextView labelView;
    public View dividerView;
    public boolean nightMode;
    public int displayStyle;
    public View rootLayout;
    public View itemLayout;
    public View topAvatarLayout;
    public ImageView topAvatarView;
    public TextView titleView;
    final ArticleAdapter owner;
    public int position;

    public AppAdViewHolder(ArticleAdapter articleadapter, Context context, EmbeddedAdItem embeddedaditem, int pagePosition, int style, AppAdPagerAdapter appadaptpageradapter)
    {
        owner = articleadapter;
        // Reset here, then set again from style a few lines below.
        displayStyle = 0;
        // Compared by the adapter with the owner's setting to decide whether colours must be
        // reapplied.
        nightMode = false;
        this.context = context;
        displayStyle = style;
        cell = embeddedaditem;
        position = pagePosition;
        adapter = appadaptpageradapter;
    }

    /**
     * Must run before bindData and applyLayout, which use every field set here.
     */
    final void bindViews(View view)
    {
        rootLayout = view.findViewById(R.id.root_layout);
        itemLayout = view.findViewById(R.id.item_layout);
        titleView = (TextView)view.findViewById(R.id.title);
        descView = (TextView)view.findViewById(R.id.desc);
        labelView = (TextView)view.findViewById(R.id.label);
        actionLayout = view.findViewById(R.id.action_layout);
        actionIcon = (ImageView)view.findViewById(R.id.action_img);
        actionText = (TextView)view.findViewById(R.id.action);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        avatarView = (ImageView)view.findViewById(R.id.avatar);
        topAvatarLayout = view.findViewById(R.id.top_avatar_layout);
        topAvatarView = (ImageView)view.findViewById(R.id.top_avatar);
        dividerView = view.findViewById(R.id.vertical_divider);
    }

    /**
     * Each call sets new click listeners and hides both image layouts before showing the one the
     * style needs. A style other than 1 or 2 leaves text only. Image loading is skipped when the
     * matching loader is null.
     */
    final void bindData()
    {
        titleView.setText(cell.title);
        descView.setText(cell.description);
        labelView.setText(cell.label);
        actionLayout.setOnClickListener(new AppAdActionClickListener(this));
        rootLayout.setOnClickListener(new AppAdItemClickListener(this));
        avatarLayout.setVisibility(View.GONE);
        topAvatarLayout.setVisibility(View.GONE);
        switch(displayStyle)
        {
        case 1:
            descView.setSingleLine(false);
            avatarLayout.setVisibility(View.VISIBLE);
            if(owner.appAdAvatarLoader != null)
                owner.appAdAvatarLoader.loadImage(avatarView, cell.imageInfo);
            break;

        case 2:
            descView.setSingleLine(true);
            int imageHeight = owner.getAdImageHeight(cell);
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)topAvatarView.getLayoutParams();
            // The height is only applied when the image already has layout params; otherwise the
            // layout's own height stays.
            if(layoutparams != null)
            {
                layoutparams.height = imageHeight;
                topAvatarView.setLayoutParams(layoutparams);
            }
            topAvatarLayout.setVisibility(View.VISIBLE);
            if(owner.feedImageLoader != null)
                owner.feedImageLoader.displayImage(topAvatarView, cell.imageInfo, false);
            break;
        }
    }

    final void onItemClick()
    {
        cell.handleClick(context, true, 1);
    }

    final void onActionClick()
    {
        cell.handleClick(context, true, 2);
    }

    /**
     * A single page gets a wider left inset, 17 dp against 10 dp, and in style 2 an 80 dp action
     * area against 62 dp. Style 1 always uses 56 dp. Any other style leaves paddings and width
     * unchanged.
     */
    public void applyLayout()
    {
        switch(displayStyle)
        {
        case 1:
            if(adapter.getCount() == 1)
                itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17F), (int)ViewUtils.dip2Px(owner.context, 15F), (int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 15F));
            else
                itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 10F), (int)ViewUtils.dip2Px(owner.context, 15F), (int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 15F));
            actionLayout.getLayoutParams().width = (int)ViewUtils.dip2Px(owner.context, 56F);
            break;

        case 2:
            if(adapter.getCount() == 1)
            {
                topAvatarLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17F), (int)ViewUtils.dip2Px(owner.context, 12F), (int)ViewUtils.dip2Px(owner.context, 18F), (int)ViewUtils.dip2Px(owner.context, 0.0F));
                itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17F), (int)ViewUtils.dip2Px(owner.context, 10F), (int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 12F));
                actionLayout.getLayoutParams().width = (int)ViewUtils.dip2Px(owner.context, 80F);
            } else
            {
                topAvatarLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 0.0F));
                itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 10F), (int)ViewUtils.dip2Px(owner.context, 10F), (int)ViewUtils.dip2Px(owner.context, 0.0F), (int)ViewUtils.dip2Px(owner.context, 12F));
                actionLayout.getLayoutParams().width = (int)ViewUtils.dip2Px(owner.context, 62F);
            }
            break;
        }
    }
}
