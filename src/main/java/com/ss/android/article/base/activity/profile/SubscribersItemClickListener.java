/*
 * Opens the PgcActivity page of the tapped profile, telling it whether the profile belongs to the
 * signed-in user, and slides the page in from the right.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.PgcActivity;
import com.ss.android.article.base.app.PgcProfile;
import com.ss.android.sdk.app.SessionManager;

class SubscribersItemClickListener implements AdapterView.OnItemClickListener {

  final SubscribersFragment owner;

  SubscribersItemClickListener(SubscribersFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    owner.sendEvent("subscribers_profile");
    // Header rows are subtracted so the index matches the adapter's items.
    int index = position - owner.listView.getHeaderViewsCount();
    PgcProfile profile = (PgcProfile) owner.adapter.getItem(index);
    if (profile != null) {
      long profileId = profile.getId();
      boolean isSelf;
      // A profile counts as the user's own only when its id is positive and equals the session's
      // user id. An id of 0 or less always counts as someone else's, even if the session id
      // matches.
      if (profileId > 0L && SessionManager.getInstance().getUserId() == profile.getId()) {
        isSelf = true;
      } else {
        isSelf = false;
      }

      PgcActivity.start(owner.context, profile.getId(), isSelf);
      owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }
}
