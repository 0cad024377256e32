/*
 * Shows the profile friend-list fragment under a title bar whose right-hand button is wired to an
 * invite click handler. The back key either returns to the app's launch screen or slides the
 * screen out, depending on whether this is the task's root activity.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendListFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class AddFriendActivity extends BaseTitleActivity
{
	/**
	 * Starts the screen from any caller's context with an explicit intent that carries no extras.
	 */
	public static void start(Context paramContext)
	{
		paramContext.startActivity(new Intent(paramContext, AddFriendActivity.class));
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.profile_friend_activity;
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		ProfileFriendListFragment localProfileFriendListFragment = new ProfileFriendListFragment();
		// A fragment restored into the container is kept, so a recreated screen does not stack a
		// second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.profile_friend_fragment) == null) {
			FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
			localFragmentTransaction.add(R.id.profile_friend_fragment, localProfileFriendListFragment);		
			localFragmentTransaction.commit();
		}
		this.titleView.setText(getString(R.string.social_add_title));
		this.rightButton.setText(getString(R.string.profile_drawer_btn_invite));
		this.rightButton.setOnClickListener(new AddFriendClickListener(this));
		this.rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Records an event under the "add_friends" category, with the given string as the label.
	 */
	protected void logEvent(String paramString)
	{
		EventLogger.logEvent(this, "add_friends", paramString);
	}

	@Override
	public void onBackPressed()
	{
		// Ignores repeated back presses once finish has already started.
		if (isFinishing())
			return;
		
		Intent localIntent = null;
		// If this is the only activity in its task, finishing it would leave the app. The launch
		// intent is fetched first so the app's start screen opens instead.
		if (isTaskRoot())
			localIntent = IntentUtils.getLaunchIntent(this,
					getPackageName());
		finish();
		// The slide animation is applied only on the normal back path, not when the launch screen
		// is being started.
		if (localIntent != null)
			startActivity(localIntent);
		else
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
}
