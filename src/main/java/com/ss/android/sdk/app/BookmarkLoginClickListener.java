/*
 * Positive-button listener of the sign-in dialog: a tap hands over to BookmarkManager.openLogin.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

/**
 * Accepts the offer to sign in after a favourite.
 */
class BookmarkLoginClickListener implements DialogInterface.OnClickListener
{

    BookmarkLoginClickListener(BookmarkManager bookmarkmanager)
    {
        manager = bookmarkmanager;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        manager.openLogin();
    }

    final BookmarkManager manager;
}
