/*
 * Shows the account screen. init wires the views, the platform list adapter and the logout button.
 * onResume refreshes the name, the description and the list each time the screen returns, such as
 * after binding. A tap on an unbound platform starts AuthorizeActivity for it. Logout is confirmed
 * first, and then the session is signed out and the screen closed.
 */
package com.ss.android.sdk.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.SessionManager;

/**
 * The signed-in user's account: name and description, the platforms (an unbound one can be bound
 * by tapping it) and sign-out.
 */
public class AccountActivity extends BaseTitleActivity
{

    static final int REQUEST_BIND = 1002;

    @Override
    protected void init()
    {
        super.init();
        titleView.setText(R.string.ss_account_title);
        session = SessionManager.getInstance(this);
        nameView = (TextView)findViewById(R.id.account_user_name);
        descView = (TextView)findViewById(R.id.account_user_desc);
        platformList = (ListView)findViewById(R.id.ss_list);
        platformList.setAdapter(new PlatformListAdapter(this));
        platformList.setOnItemClickListener(new AccountPlatformClickListener(this));
        findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.ss_account_fragment;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A signed-out session closes the screen at once, so the lines below run only with a
        // signed-in user.
        if(!session.isLogin())
        {
            finish();
            return;
        }
        nameView.setText(session.getScreenName());
        descView.setText(session.getDescription());
        ((PlatformListAdapter)platformList.getAdapter()).notifyDataSetChanged();
    }

    void bindPlatform(String platform)
    {
        // Tapping a platform that is already bound does nothing.
        if(session.isPlatformBound(platform))
            return;
        Intent intent = new Intent(this, AuthorizeActivity.class);
        intent.putExtra("platform", platform);
        // onResume runs again when this screen returns, and it refreshes the list.
        startActivityForResult(intent, REQUEST_BIND);
    }

    void confirmLogout()
    {
        AlertDialog.Builder builder = appData.createDialogBuilder(this);
        builder.setMessage(R.string.ss_logout_confirm);
        // The cancel button has no listener, so it only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new LogoutConfirmListener(this));
        builder.show();
    }

    void logout()
    {
        session.logout();
        finish();
    }

    SessionManager session;
    TextView nameView;
    TextView descView;
    ListView platformList;
}
