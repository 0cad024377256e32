/*
 * Handles a tap on a friend row's follow button. Without a network it only shows a toast. When
 * logged out it asks the user to log in and opens LoginActivity. Otherwise it marks the user
 * pending and rebinds the row through the adapter. It then logs an analytics event chosen by the
 * adapter's list type and the row's position relative to the private-contacts header, and starts a
 * FollowTask that reports to the adapter's handler. All the state it reads comes through the
 * UserViewHolder and that holder's adapter.
 */
package com.ss.android.article.base.app.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.relation.FollowTask;

/**
 * Created once per holder in UserViewHolder.initClickListener, so it reads holder.item at click
 * time and acts on whichever user the row currently shows.
 */
class ActionClickListener implements View.OnClickListener {
	final UserViewHolder holder;
	
	ActionClickListener(UserViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// With no network only a toast is shown, through the adapter's user cache and anchored to
		// mToastAnchor; nothing else changes.
		if (!NetworkUtils.isNetworkAvailable(holder.adapter.mContext)) {
            holder.adapter.userCache.showToast(holder.adapter.mToastAnchor, 0, holder.adapter.mContext.getString(R.string.social_toast_no_network)); 
        } else if(!holder.adapter.mSession.isLogin()) {
            // A logged-out user cannot change follow state, so a toast asks them to log in and the
            // login screen opens with the swipe and animation extras.
            ViewUtils.showToast(holder.adapter.mContext, R.string.social_toast_action_try_login);
            
            Intent intent = new Intent(holder.adapter.mContext, LoginActivity.class);
            intent.putExtra("use_swipe", true);
            intent.putExtra("use_anim", true);
            holder.adapter.mContext.startActivity(intent);
            
            // The slide transition needs an Activity; with any other Context the screen opens with
            // the default animation.
            if (holder.adapter.mContext instanceof Activity) {
                Activity activity = (Activity)holder.adapter.mContext;
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            // pending must be set before bindFollowAction so that the rebind shows the progress
            // bar and hides the button while the request runs.
            holder.item.pending = true;
            holder.adapter.bindFollowAction(holder.item, holder);
            
            // 2: unfollow, 1: follow
            int action = holder.item.isFollowing ? 2 : 1;

            // Each list type logs its own event; list types 0 and 4 to 6 log nothing but still
            // send the follow request below.
            switch(holder.adapter.mListType) {
                case 1: // followings
                    if (holder.item.isFollowing) {
                    	holder.detailView.setSelected(false);
                    	holder.adapter.trackEvent("friends", "followings_unfollow");
                    } else {
                    	holder.detailView.setSelected(true);
                    	holder.adapter.trackEvent("friends", "followings_follow");
                    }

                    break;
                case 2: // followers
                    if (holder.item.isFollowing) {
                    	holder.detailView.setSelected(false);
                    	holder.adapter.trackEvent("friends", "followers_unfollow");
                    } else {
                    	holder.detailView.setSelected(true);
                    	holder.adapter.trackEvent("friends", "followers_follow");
                    }

                    break;
                case 3: // recommended friends
                    String recLabel = "";
                    
                    if (holder.item.isFollowing) {
                    	holder.detailView.setSelected(false);
                    	
                        // Rows before mSectionPosition sit under the public header, and a value
                        // below zero means setData added no private header, so every row counts as
                        // a joined friend; with mSectionPosition 3, row 2 logs the joined label
                        // and row 5 the recommended one.
                        if (holder.adapter.mSectionPosition < 0 || holder.position < holder.adapter.mSectionPosition) {
                            recLabel = "unfollow_joined_friends";
                        } else {
                            if (holder.adapter.mSectionPosition > 0 || holder.position >= holder.adapter.mSectionPosition) {
                                recLabel = "unfollow_recommended";
                            }
                        }
                    } else {
                    	holder.detailView.setSelected(true);
                    	
                        if (holder.adapter.mSectionPosition < 0 || holder.position < holder.adapter.mSectionPosition) {
                            recLabel = "follow_joined_friends";
                        } else {
                            if (holder.adapter.mSectionPosition > 0 || holder.position >= holder.adapter.mSectionPosition) {
                                recLabel = "follow_recommended";
                            }
                        }
                    }
                    
                    // An empty label is not logged.
                    if (!StringUtils.isEmpty(recLabel)) {
                    	holder.adapter.trackEvent("add_friends", recLabel);
                    }
                    
                    break;
                default:
                    break;
            }

            // The action comes from isFollowing as it was before the click, so a user already
            // followed gets 2 and is unfollowed.
            new FollowTask(action, holder.adapter.mHandler, holder.item).execute();
        }
	}

}
