/*
 * Every share goes through shareItem. It shows the ShareDialog or, for a user who is not signed
 * in, parks the entry in pendingEntry and starts LoginActivity with REQUEST_LOGIN. The digg and
 * favourite offers call acceptShare from their confirm button through ShareOfferClickListener,
 * which saves the preference and then shares through shareItem as well. The host Activity must
 * pass its activity results to handleRequestCode for a parked entry to be shared after sign-in.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.ShareDialog;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.activity.LoginActivity;

/**
 * Shares an item to the bound platforms from a detail screen: on request (shareItem), and, the
 * first time the user diggs or favourites something, as an offer to share it and to keep sharing
 * such actions. One not signed in signs in first; the sign-in result comes back through
 * handleRequestCode.
 */
public class PlatformShareHelper
{

    static final int REQUEST_LOGIN = 1020;

    public PlatformShareHelper(Activity activity1, ImageLoaderHost imageloaderhost, BaseAppData baseappdata, boolean cancelOnTouchOutside)
    {
        activity = activity1;
        host = imageloaderhost;
        appData = baseappdata;
        shareDialog = new ShareDialog(activity1, cancelOnTouchOutside);
    }

    /**
     * Opens the repost dialog for the item.
     */
    public void shareItem(ShareEntry shareentry, long adId)
    {
        if(!SessionManager.getInstance().isLogin())
        {
            // Only the latest entry is kept, so a second request made before sign-in returns
            // replaces the first.
            pendingEntry = shareentry;
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // When the host is inactive or a dialog is already up, nothing is shown and the entry is
        // dropped.
        if(host.isActive() && !shareDialog.isShowing())
            shareDialog.showShare(shareentry, "", 0L);
    }

    public void shareDigg(ShareEntry shareentry, long adId)
    {
        if(appData.isShareWhenDiggBuryShowed())
            return;
        // The shown flag is saved before offerShare checks the host, so an offer skipped for an
        // inactive host is not made again.
        appData.setShareWhenDiggBuryShowed(activity, true);
        offerShare(shareentry, adId, true);
    }

    public void shareRepin(ShareEntry shareentry, long adId)
    {
        if(appData.isShareWhenFavorShowed())
            return;
        appData.setShareWhenFavorShowedAndSave(activity, true);
        offerShare(shareentry, adId, false);
    }

    /**
     * Asks whether to share the action; yes turns sharing of such actions on and shares this one.
     */
    void offerShare(ShareEntry shareentry, long adId, boolean digg)
    {
        if(!host.isActive())
            return;
        AlertDialog.Builder builder = appData.createDialogBuilder(activity);
        builder.setMessage(R.string.ss_hint_share_when_favor);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new ShareOfferClickListener(this, shareentry, adId, digg));
        builder.show();
    }

    void acceptShare(ShareEntry shareentry, long adId, boolean digg)
    {
        // Turns on sharing for the kind of action that raised the offer, then shares this item;
        // that share may first go through sign-in.
        if(digg)
            appData.setShareWhenDiggBuryAndSave(activity, true);
        else
            appData.setShareWhenFavorAndSave(activity, true);
        shareItem(shareentry, adId);
    }

    /**
     * True for the sign-in it asked for; a signed-in user then gets the share it wanted.
     */
    public boolean handleRequestCode(int requestCode)
    {
        if(requestCode != REQUEST_LOGIN)
            return false;
        ShareEntry entry = pendingEntry;
        // Cleared before the check, so a cancelled sign-in drops the share instead of replaying it
        // on a later result.
        pendingEntry = null;
        if(entry != null && SessionManager.getInstance().isLogin())
            shareItem(entry, 0L);
        // Returns true once the code matches, signed in or not, so the caller knows the result was
        // handled here.
        return true;
    }

    final Activity activity;
    final ImageLoaderHost host;
    final BaseAppData appData;
    final ShareDialog shareDialog;
    ShareEntry pendingEntry;
}
