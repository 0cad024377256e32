/*
 * Opens the subscribers list (index 3) on the profile activity with isPgc true; openProfileList
 * also logs subscribers_button.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MyProfileSubscribersClickListener implements android.view.View.OnClickListener {
    final SocialMyProfileActivity this$0;

    MyProfileSubscribersClickListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this$0 = socialmyprofileactivity;
    }

    public void onClick(View view) {
        this$0.openProfileList(3, true);
    }
}
