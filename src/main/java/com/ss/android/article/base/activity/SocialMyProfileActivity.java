/*
 * Shows the signed-in user's own profile. onCreate takes follower, following and article counters
 * from app data and registers as their listener, and onResume refreshes all three. Loaded totals
 * appear only while the user is signed in. An account refresh clears every field, then either
 * reloads the profile from the session or resets it to a signed-out state. The action button
 * switches between edit and sign in again.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.activity.social.CountListener;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.app.ListLoadListener;

public class SocialMyProfileActivity extends ProfileBaseActivity implements
        CountListener, ListLoadListener {

	private BaseListManager fansCounter;
    private BaseListManager followCounter;
    private BaseListManager articleCounter;
    private ArticleAppData appData;

    /**
     * Selected plus edit text when signed in, unselected plus sign in again text otherwise. Called
     * on setup and after each account refresh.
     */
    private void updateActionButton() {
        if (this.sessionManager.isLogin()) {
            actionButton.setText(R.string.social_profile_action_edit);
            actionButton.setSelected(true);
        } else {
            actionButton.setText(R.string.social_profile_action_relogin);
            actionButton.setSelected(false);
        }
    }

    private View.OnClickListener profileClickListener = new MyProfileRefreshClickListener(this);

    /**
     * Goes to account settings when signed in, otherwise to login. Both slide in from the right
     * with swipe enabled.
     */
    final void openAccount() {
        this.onEvent("account");
        Intent intent;
        if (this.sessionManager.isLogin()) {
            intent = new Intent(this, AccountActivity2.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.putExtra("use_anim", true);
        intent.putExtra("use_swipe", true);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reached through the count listener set on app data in onCreate; it updates only the fans
     * count.
     */
    @Override
    public void onCount(int count) {
        if (this.isViewValid()) {
            this.fansCountView.setText(String.valueOf(count));
        }
    }

    /**
     * The fields are blanked first so stale values don't stay on screen. When signed out, userId
     * becomes -1, the texts become empty and profileLoaded is cleared.
     */
    @Override
    public void onAccountRefresh(boolean res, int deltaFans) {
        if (this.isViewValid()) {
            super.onAccountRefresh(res, deltaFans);
            followingCountView.setText("");
            fansCountView.setText("");
            articleCountView.setText("");
            reputationView.setText("");

            titleView.setText("");
            this.nameView.setText("");
            avatarLoader.displayImage(avatarView, (String) null);
            this.badgeView.setVisibility(View.GONE);

            if (this.sessionManager.isLogin()) {
                userId = sessionManager.getUserId();
                screenName = sessionManager.getScreenName();
                avatarUrl = sessionManager.getAvatarUrl();
                description = sessionManager.getDescription();

                this.updateHeader();
                this.loadProfile();
            }
            else {
                userId = -1;
                screenName = "";
                avatarUrl = "";
                description = "";
                profileLoaded = false;
            }
            this.updateActionButton();
        }
    }

    @Override
    public void updateFollowState(boolean res, boolean followedUser) {
    }

    @Override
    public void onListLoaded(boolean loading, boolean changed, int errorCode) {
        // Counts are written only once loading has ended and the user is signed in.
        if (this.isViewValid() && !loading) {
            if (this.sessionManager.isLogin()) {
                followingCountView.setText(String.valueOf(followCounter.getCount()));
                fansCountView.setText(String.valueOf(fansCounter.getCount()));
                articleCountView.setText(String.valueOf(articleCounter.getCount()));
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        this.appData = ArticleAppData.getInstance2();
        // All three counters must be set here before onResume calls refresh on them.
        this.appData.setCountListener((CountListener)this);
		
		this.fansCounter = this.appData.getFollowersRelation(this);
        this.followCounter = this.appData.getFollowingsRelation(this);
        this.articleCounter = this.appData.getPgcLikeFetcher(this);
		
		this.fansCounter.addListener(this);
        this.followCounter.addListener(this);
        this.articleCounter.addListener(this);
	}
	
	@Override
    public void initViews() {
        this.rightButton.setVisibility(View.INVISIBLE);
        updateActionButton();
        avatarView.setOnClickListener(profileClickListener);
        nameView.setOnClickListener(profileClickListener);
        actionButton.setOnClickListener(profileClickListener);

        followersLayout.setOnClickListener(new MyProfileFollowersClickListener(this));
        followingLayout.setOnClickListener(new MyProfileFollowingClickListener(this));
        subscribersLayout.setOnClickListener(new MyProfileSubscribersClickListener(this));
    }

	/**
	 * Reloads the header from the session when signed in. The counters are refreshed even when
	 * signed out, but onListLoaded shows their totals only while signed in.
	 */
	@Override
	protected void onResume() {		
		super.onResume();
		
		if(sessionManager.isLogin()) {
			screenName = sessionManager.getScreenName();
			avatarUrl = sessionManager.getAvatarUrl();
			description = sessionManager.getDescription();
			
			updateHeader();
		}
		
		fansCounter.refresh();
        followCounter.refresh();
        articleCounter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
