/*
 * Handles a tap on an invite row's detail view in three exclusive branches. With no network it
 * only shows a toast through the adapter's user cache. When not logged in it toasts and opens the
 * login screen with swipe and animation extras. Otherwise it logs the event, marks the invite as
 * in progress, rebinds the row, and sends the invite on a task that reports back through the
 * adapter's handler.
 */
package com.ss.android.article.base.app.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.relation.InviteFriendsTask;

class InviteClickListener implements View.OnClickListener{

    final InviteItemHolder holder;

    InviteClickListener(InviteItemHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(!NetworkUtils.isNetworkAvailable(holder.adapter.context)) {
            holder.adapter.userCache.showToast(holder.adapter.toastAnchor, 0, holder.adapter.context.getString(R.string.social_toast_no_network));
        } else if(!holder.adapter.account.isLogin()) {
            ViewUtils.showToast(holder.adapter.context, R.string.social_toast_action_try_login);
            Intent intent = new Intent(holder.adapter.context, LoginActivity.class);
            intent.putExtra("use_swipe", true);
            intent.putExtra("use_anim", true);
            holder.adapter.context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so a non-Activity context still
            // opens login, just without the slide.
            if(holder.adapter.context instanceof Activity) {
                ((Activity)holder.adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            holder.adapter.logEvent("invite_friend");
            // The flag is set before rebinding so the row shows the in-progress state before the
            // request goes out.
            holder.inviteInfo.inviting = true;
            holder.adapter.bindInviteState(holder.inviteInfo, holder);
            (new InviteFriendsTask(holder.inviteInfo, holder.adapter.handler)).sendInvite();
        }

    }
}
