/*
 * Builds the sign-in list from PlatformListAdapter and sends a row tap through
 * PlatformClickListener to authorize, which starts AuthorizeActivity for a result under
 * REQUEST_AUTHORIZE. Only an OK result for that request ends this screen, and it passes the
 * returned intent on unchanged to whoever started it.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ss.android.newmedia.R;

/**
 * The sign-in screen: lists the platforms one can sign in with; picking one opens its
 * AuthorizeActivity, and a successful sign-in closes this screen with RESULT_OK.
 */
public class LoginActivity extends BaseTitleActivity
{

    /**
     * The request code that ties AuthorizeActivity's result to onActivityResult; a result under
     * any other code is left alone.
     */
    static final int REQUEST_AUTHORIZE = 1001;

    @Override
    protected void init()
    {
        super.init();
        titleView.setText(R.string.ss_login_title);
        ListView listview = (ListView)findViewById(R.id.ss_list);
        listview.setAdapter(new PlatformListAdapter(this));
        listview.setOnItemClickListener(new PlatformClickListener(this));
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.ss_login_fragment;
    }

    void authorize(String platform)
    {
        Intent intent = new Intent(this, AuthorizeActivity.class);
        intent.putExtra("platform", platform);
        startActivityForResult(intent, REQUEST_AUTHORIZE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed sign-in keeps this screen open, so the list is still there to pick
        // from.
        if(requestCode == REQUEST_AUTHORIZE && resultCode == Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
