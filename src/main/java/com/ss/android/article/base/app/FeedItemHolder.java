/*
 * Holds the views, click listeners and current cell and position of one article row in the feed
 * list. The item, share, digg, bury and comment listeners are built once in the constructor and
 * hold this holder. bindCell updates cell and position on reuse, so listeners that read them see
 * the row's current values. recycleCell undoes a row's display bookkeeping and reports it through
 * the owner's action manager and callback.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FeedItemHolder
{
    public boolean bound;
    public View bottomLayout;
    public TextView bottomText;
    public ArticleItem cell;
    public ImageView closeIcon;
    public View contentLayout;
    public TextView dateView;
    public ImageView deleteIcon;
    public View imageContainer;
    public ImageView largeImage;
    public ImageView moreIcon;
    final View.OnClickListener onCommentClickListener;
    final View.OnClickListener onDiggClickListener;
    final View.OnClickListener onBuryClickListener;
    final View.OnClickListener onItemClickListener;
    /**
     * On the favourite delete layout: the item action, with that layout as the view.
     */
    final View.OnClickListener onShareClickListener;
    /**
     * -1 until bindCell runs. FeedItemClickListener reads it at click time, not when it is
     * created.
     */
    int position;
    public TextView sourceView;
    public ImageView thumbnailView;
    public View tagLayout;
    public TextView tagText;
    public TextView titleView;
    public TextView diggView;
    public ImageView diggIcon;
    public View actionLayout;
    public TextView commentView;
    public ImageView commentIcon;
    public ImageView shareIcon;
    public ImageView avatarView;
    public View itemRoot;
    final ArticleAdapter owner;

    FeedItemHolder(ArticleAdapter articleadapter)
    {
        owner = articleadapter;
        bound = false;
        position = -1;
        onItemClickListener = new FeedItemClickListener(this);
        // The same instance as the item listener, so a share click also calls onItemAction with
        // the current position.
        onShareClickListener = onItemClickListener;
        onDiggClickListener = new DiggClickListener(this);
        onBuryClickListener = new BuryClickListener(this);
        onCommentClickListener = new CommentClickListener(this);
    }

    /**
     * Marks the article as no longer shown and lowers its display count, never below 0. Then it
     * reports action 5 and notifies the adapter callback. Cells without an article are ignored.
     */
    final void recycleCell(ArticleItem feeditem)
    {
        if(feeditem == null || feeditem.article == null)
        {
            return;
        } else
        {
            feeditem.article.displayed = false;
            feeditem.article.displayCount--;
            if(feeditem.article.displayCount < 0)
                feeditem.article.displayCount = 0;
            owner.actionManager.sendItemAction(5, feeditem.article, feeditem.adId);
            owner.actionCallback.onItemSelected(feeditem);
            return;
        }
    }

    /**
     * Only replaces cell and position. The bound flag and the views are not touched here.
     */
    public void bindCell(ArticleItem feeditem, int i)
    {
        cell = feeditem;
        position = i;
    }
}
