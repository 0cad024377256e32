/*
 * Comment button of CommentPopupMenu: dismisses the popup, then hands the item it was shown for to
 * the callback's onComment when one is set.
 */
package com.ss.android.article.base.app;

import android.view.View;

class PopupCommentClickListener implements View.OnClickListener
{
    final CommentPopupMenu menu;
    
    PopupCommentClickListener(final CommentPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        menu.dismissPopup();
        if (this.menu.callback != null)
            this.menu.callback.onComment(this.menu.anchorItem);
    }
}
