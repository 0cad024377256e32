/*
 * Click handler for the empty view's login button: while the fragment is attached, it logs
 * "login_button" and starts LoginActivity.
 */
package com.ss.android.sdk.activity.social;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.sdk.activity.LoginActivity;

class LoginClickListener
        implements android.view.View.OnClickListener
{

    final SocialListFragment fragment;

    LoginClickListener(SocialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        FragmentActivity fragmentactivity = fragment.getActivity();
        if(fragmentactivity != null)
        {
            fragment.logEvent("login_button");
            Intent intent = new Intent(fragmentactivity, LoginActivity.class);
            // The "check_first_auth" extra is added only when the subclass's needsAuthCheck
            // returns true; the base class returns false.
            if(fragment.needsAuthCheck())
                intent.putExtra("check_first_auth", true);
            fragment.startActivity(intent);
        }
    }
}
