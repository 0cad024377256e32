/*
 * Bury button of CommentPopupMenu: dismisses the popup first, then, if a callback is set, reports
 * the menu's current anchor item.
 */
package com.ss.android.article.base.app;

import android.view.View;

class PopupBuryClickListener implements View.OnClickListener
{
    final CommentPopupMenu menu;
    
    PopupBuryClickListener(final CommentPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        menu.dismissPopup();
        if (this.menu.callback != null)
        {
            menu.callback.onBury(menu.anchorItem);
        }
    }
}
