/*
 * Holds the arguments of one share offer and hands them to PlatformShareHelper.acceptShare when
 * the confirm button is clicked.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

import com.ss.android.sdk.ShareEntry;

/**
 * Accepts the offer to share a digg or a favourite.
 */
class ShareOfferClickListener implements DialogInterface.OnClickListener
{

    ShareOfferClickListener(PlatformShareHelper platformsharehelper, ShareEntry shareentry, long adIdToShare, boolean diggAction)
    {
        helper = platformsharehelper;
        entry = shareentry;
        adId = adIdToShare;
        digg = diggAction;
    }

    public void onClick(DialogInterface dialoginterface, int which)
    {
        // which is not read, because this listener is only set on the confirm button.
        helper.acceptShare(entry, adId, digg);
    }

    final PlatformShareHelper helper;
    final ShareEntry entry;
    final long adId;
    final boolean digg;
}
