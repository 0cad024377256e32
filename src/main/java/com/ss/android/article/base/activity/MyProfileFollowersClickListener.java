/*
 * Opens the followers list (index 2) on the profile activity with isPgc true; openProfileList also
 * logs followers_button.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MyProfileFollowersClickListener implements android.view.View.OnClickListener {
    final SocialMyProfileActivity this$0;

    MyProfileFollowersClickListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this$0 = socialmyprofileactivity;
    }

    public void onClick(View view) {
        this$0.openProfileList(2, true);
    }
}
