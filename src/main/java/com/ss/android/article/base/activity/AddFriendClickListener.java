/*
 * Holds its activity and, on a click, logs the invite event through it before starting the next
 * screen.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendInviteActivity;

/**
 * The add-friend screen's invite button: logs the click and opens the invite-friends screen.
 */
class AddFriendClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.logEvent("invite");
        activity.startActivity(new Intent(activity, ProfileFriendInviteActivity.class));
        // Called right after startActivity, so the slide animation applies to that transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
