/*
 * Handles a tap on a user row's follow control. Without network it shows a toast at the adapter's
 * anchor view; without login it prompts and opens LoginActivity. Otherwise it marks the user
 * loading, rebinds the holder, logs an event and starts a FollowTask that follows or unfollows by
 * the current state.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.relation.FollowTask;
import com.ss.android.sdk.model.FriendUser;

class FollowClickListener implements View.OnClickListener
{
    final FollowHolder holder;
    
    FollowClickListener(final FollowHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (!NetworkUtils.isNetworkAvailable(holder.owner.context))
        {
            // The no-network toast needs an anchor view; without one the tap is dropped silently.
            if (holder.owner.anchorView != null)
            {
                holder.owner.toaster.show(holder.owner.anchorView, 0, holder.owner.context
                        .getString(R.string.social_toast_no_network));
            }
            return;
        }
        // A null sessionManager skips the login check and goes straight on to follow.
        if ((holder.owner.sessionManager != null)
                && (!holder.owner.sessionManager.isLogin())) {
            ViewUtils.showToast(holder.owner.context, R.string.social_toast_action_try_login);
            
            Intent intent = new Intent(holder.owner.context, LoginActivity.class);
            intent.putExtra("use_swipe", true);
            intent.putExtra("use_anim", true);
            holder.owner.context.startActivity(intent);
            // The slide transition applies only when the context is an Activity.
            if ((holder.owner.context instanceof Activity)) {
                ((Activity) holder.owner.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            return;
        }
        if (holder.data != null)
        {
            // Action 1 follows; action 2 is chosen when isFollowing is true, matching the
            // unfollow_ event prefix.
            int action = 1;
            // isLoading is set before bindFollowState, so the holder swaps the follow text for the
            // progress bar at once.
            holder.data.isLoading = true;
            holder.bindFollowState(holder.data);
            if (holder.data.isFollowing)
            {
                action = 2;
            }
            String eventPrefix;
            if (action == 1)
            {
                eventPrefix = "follow_";
            }
            else
            {
                eventPrefix = "unfollow_";
            }
            TextView followText = holder.followText;
            boolean selected;
            // Selected state comes from isFollowing as it was before the tap.
            if (!holder.data.isFollowing) {
                selected = true;
            }
            else {
                selected = false;
            }
            followText.setSelected(selected);
            // Events are numbered from 1: the row at position 0 tapped while not following logs
            // "follow_1".
            String eventName = eventPrefix + (holder.position + 1);
            holder.owner.onEvent(holder.owner.context, eventName);
            FriendUser user = holder.data;
            // The task gets the same FriendUser object whose isLoading was just set.
            new FollowTask(action, holder.owner.viewRecycler, user).start();
            return;
        }
    }
}
