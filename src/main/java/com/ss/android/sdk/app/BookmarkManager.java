/*
 * onFavor builds the dialog and marks it as shown. Its confirm button routes through
 * BookmarkLoginClickListener to openLogin, which starts the sign-in activity for REQUEST_LOGIN.
 */
package com.ss.android.sdk.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.activity.LoginActivity;

/**
 * After a favourite by a user who is not signed in, offers to sign in so favourites are kept with
 * the account (once, unless promptAlways); the sign-in result comes back through the host
 * fragment's handleActivityResult.
 */
public class BookmarkManager
{

    static final int REQUEST_LOGIN = 1010;

    public BookmarkManager(Context context, Fragment host, BaseAppData appData, boolean promptAlways)
    {
        this.context = context;
        this.host = host;
        this.appData = appData;
        this.promptAlways = promptAlways;
    }

    public void onFavor(ShareEntry entry, long adId)
    {
        // && binds tighter than ||, so it returns when entry.userRepin is false, when already
        // signed in, or when this manager has prompted before and promptAlways is false.
        if(!entry.userRepin || SessionManager.getInstance().isLogin() || prompted && !promptAlways)
            return;
        // Set before the dialog shows, so a later favourite does not prompt again, whether the
        // dialog is still up or already dismissed.
        prompted = true;
        AlertDialog.Builder builder = appData.createDialogBuilder(context);
        builder.setMessage(R.string.ss_hint_login_when_favor);
        // A null listener leaves the cancel button just dismissing the dialog.
        builder.setNegativeButton(R.string.ss_hint_login_when_favor_cancel, null);
        builder.setPositiveButton(R.string.ss_hint_login_when_favor_confirm, new BookmarkLoginClickListener(this));
        builder.show();
    }

    void openLogin()
    {
        // A fragment with no activity is detached and cannot start one, so the sign-in is skipped.
        if(host.getActivity() != null)
            host.startActivityForResult(new Intent(host.getActivity(), LoginActivity.class), REQUEST_LOGIN);
    }

    /**
     * True for the result of the sign-in it asked for.
     */
    public boolean handleActivityResult(int requestCode)
    {
        // Only the request code is checked; whether the sign-in succeeded is left to the caller.
        return requestCode == REQUEST_LOGIN;
    }

    final Context context;
    final Fragment host;
    final BaseAppData appData;
    final boolean promptAlways;
    boolean prompted;
}
