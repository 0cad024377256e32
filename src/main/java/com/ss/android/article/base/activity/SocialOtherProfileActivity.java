/*
 * Shows another user's profile with follow, report and login-tip controls. Callers build the
 * launch intent with createIntent. The action button label tracks the follow state given to
 * updateFollowState. The login tip banner is shown or hidden on each resume from app data, and
 * closing it clears the app data flag.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.LoginActivity;

public class SocialOtherProfileActivity extends ProfileBaseActivity {
    /**
     * Results with this request code only log a successful banner login; all other codes go to the
     * parent.
     */
    private final int loginRequestCode = 1001;

    /**
     * Packs the user id, screen name and avatar URL as intent extras.
     */
    public static Intent createIntent(Context context, long uid, String screen_name, String avatar_url) {
        Intent intent = new Intent(context, SocialOtherProfileActivity.class);
        intent.putExtra("user_id", uid);
        intent.putExtra("screen_name", screen_name);
        intent.putExtra("avatar_url", avatar_url);
        return intent;
    }

    @Override
    protected long getProfileUserId() {
        return this.userId;
    }

    @Override
    public void onAccountRefresh(boolean res, int deltaFans) {
        if (this.isViewValid()) {
            super.onAccountRefresh(res, deltaFans);
            this.loadProfile();
        }
    }

    /**
     * followed true with followingUser true gives the both-follow label, followed true alone gives
     * unfollow, and followed false gives follow. The button is selected only in the follow case.
     */
    @Override
    public void updateFollowState(boolean followed, boolean followingUser) {
        if (followed) {
            if (followingUser) {
                actionButton.setText(R.string.social_profile_action_bothfollow);
            } else {
                actionButton.setText(R.string.social_profile_action_unfollow);
            }
            actionButton.setSelected(false);
        } else {
            actionButton.setText(R.string.social_profile_action_follow);
            actionButton.setSelected(true);
        }
    }

    private View.OnClickListener reportClickListener = new ReportClickListener(this);

    @Override
    public void initViews() {
        this.rightButton.setText(R.string.report_user);
        this.rightButton.setOnClickListener(this.reportClickListener);
        // Starts on the unfollow label, not selected, until updateFollowState sets the real state.
        this.actionButton.setText(R.string.social_profile_action_unfollow);
        this.actionButton.setSelected(false);
        this.actionButton.setOnClickListener(new OtherProfileFollowClickListener(this));

        followersLayout.setOnClickListener(new ProfileFieldClickListener2(this));
        followingLayout.setOnClickListener(new ProfileFieldClickListener1(this));
        subscribersLayout.setOnClickListener(new ProfileFieldClickListener3(this));

        // Hidden at setup; onResume decides whether it shows.
        loginTipBanner.setVisibility(View.GONE);
        loginTipClose.setOnClickListener(new LoginTipCloseListener(this));
        loginTipView.setOnClickListener(new LoginTipClickListener(this));
    }

    /**
     * Clears the tip flag in app data as well as hiding the banner, so the next onResume keeps it
     * hidden.
     */
    final void hideLoginTip() {
        ArticleAppData.getInstance2().setLoginTip(false);
        this.loginTipBanner.setVisibility(View.GONE);
    }

    public void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("use_anim", true);
        intent.putExtra("use_swipe", true);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.loginRequestCode) {
            if (this.sessionManager.isLogin()) {
                this.onEvent("login_tip_banner_success");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ArticleAppData.getInstance2().isLoginTipDue()) {
            this.loginTipBanner.setVisibility(View.VISIBLE);
        } else {
            this.loginTipBanner.setVisibility(View.GONE);
        }

        this.updateHeader();
    }
}
