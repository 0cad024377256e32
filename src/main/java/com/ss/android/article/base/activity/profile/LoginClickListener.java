/*
 * Opens the login screen when the button that SocialListFragment installs for error 105 is tapped.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {

  final SocialListFragment owner;

  LoginClickListener(final SocialListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    // The extras ask LoginActivity for swipe and animation. The slide transition is applied only
    // while the fragment is still attached to an activity.
    Intent intent = new Intent(owner.context, LoginActivity.class);
    intent.putExtra("use_swipe", true);
    intent.putExtra("use_anim", true);
    owner.startActivity(intent);
    final Activity act = owner.getActivity();
    if (act != null) {
      act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }
}
