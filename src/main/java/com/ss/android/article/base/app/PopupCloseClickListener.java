/*
 * Close button of CommentPopupMenu: only dismisses the popup, and the dismiss listener still
 * reports onDismiss.
 */
package com.ss.android.article.base.app;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener
{
    final CommentPopupMenu menu;
    
    PopupCloseClickListener(final CommentPopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v)
    {
        menu.dismissPopup();
    }
}
