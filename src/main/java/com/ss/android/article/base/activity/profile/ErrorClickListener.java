package com.ss.android.article.base.activity.profile;

import android.view.View;

/**
 * Attached to the error view, it takes the taps on it and does nothing with them.
 */
class ErrorClickListener implements View.OnClickListener {

  final SocialListFragment owner;

  ErrorClickListener(final SocialListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    // Intentionally empty: keeps clicks on the error view from reaching views below it.
  }
}
