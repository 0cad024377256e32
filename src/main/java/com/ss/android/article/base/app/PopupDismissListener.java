/*
 * Relays the popup window's dismissal, however it is triggered, to the menu's callback as
 * onDismiss when a callback is set.
 */
package com.ss.android.article.base.app;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final CommentPopupMenu menu;
    
    PopupDismissListener(final CommentPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onDismiss()
    {
        if (menu.callback != null)
            menu.callback.onDismiss();
    }

}
