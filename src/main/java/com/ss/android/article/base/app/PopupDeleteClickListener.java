/*
 * Delete button of CommentPopupMenu: dismisses the popup, then passes the anchor item to the
 * callback's onDelete if a callback exists.
 */
package com.ss.android.article.base.app;

import android.view.View;

class PopupDeleteClickListener implements View.OnClickListener
{
    final CommentPopupMenu menu;
    
    PopupDeleteClickListener(final CommentPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        menu.dismissPopup();
        if (menu.callback != null)
            menu.callback.onDelete(menu.anchorItem);
    }
}
