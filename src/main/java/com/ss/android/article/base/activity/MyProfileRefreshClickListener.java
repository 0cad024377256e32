/*
 * Click listener that calls the profile activity's openAccount on every tap; the clicked view
 * itself is ignored.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MyProfileRefreshClickListener implements android.view.View.OnClickListener {
    final SocialMyProfileActivity this$0;

    MyProfileRefreshClickListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this$0 = socialmyprofileactivity;
    }

    public void onClick(View view) {
        this$0.openAccount();
    }
}
