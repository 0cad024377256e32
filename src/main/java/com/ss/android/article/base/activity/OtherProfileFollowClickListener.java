/*
 * Handles the follow button on another user's profile. A logged-out user gets a toast and the
 * login screen. For a logged-in user, a FollowTask is started that reports to the activity's
 * followHandler, and the progress view is shown meanwhile.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.relation.FollowTask;

class OtherProfileFollowClickListener implements android.view.View.OnClickListener {
    final SocialOtherProfileActivity this$0;

    OtherProfileFollowClickListener(SocialOtherProfileActivity socialotherprofileactivity) {
        super();
        this$0 = socialotherprofileactivity;
    }

    public void onClick(View view) {
        if (!this$0.accountManager.isLogin()) {
            ViewUtils.showToast(this$0, R.string.social_toast_action_try_login);
            this$0.openLogin();
        } else {
            int followType = 1;
            // The button's selected state picks the action type: unselected sends type 2 and logs
            // unfollow, selected keeps type 1 and logs follow.
            if (!this$0.followButton.isSelected()) {
                this$0.onEvent("unfollow");
                followType = 2;
            } else {
                this$0.onEvent("follow");
            }
            // With no target user, the event is still logged but no task starts and the progress
            // view is not shown.
            if (this$0.targetUser != null) {
                (new FollowTask(followType, this$0.followHandler, this$0.targetUser)).start();
                this$0.followProgress.setVisibility(View.VISIBLE);
            }
        }
    }
}
