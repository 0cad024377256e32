/*
 * Opens the followings list (index 1) on the profile activity with isPgc true; openProfileList
 * also logs followings_button.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MyProfileFollowingClickListener implements android.view.View.OnClickListener {
    final SocialMyProfileActivity this$0;

    MyProfileFollowingClickListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this$0 = socialmyprofileactivity;
    }

    public void onClick(View view) {
        this$0.openProfileList(1, true);
    }
}
