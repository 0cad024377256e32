/*
 * Digg button of CommentPopupMenu: closes the popup first, then reports the menu's current anchor
 * item to onDigg when a callback is set.
 */
package com.ss.android.article.base.app;

import android.view.View;

class PopupDiggClickListener implements View.OnClickListener
{
	final CommentPopupMenu menu;
    
    PopupDiggClickListener(final CommentPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        menu.dismissPopup();
        if (menu.callback != null)
        {
            menu.callback.onDigg(menu.anchorItem);
        }
    }
}
