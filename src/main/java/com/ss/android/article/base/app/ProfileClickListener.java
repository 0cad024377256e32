/*
 * Opens the bound user's profile from a row tap: logs a view_profile event, then asks the adapter
 * to open it with the user's id, name and avatar url. Does nothing when no user is bound.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ProfileClickListener implements View.OnClickListener
{
    final FollowHolder holder;
    
    ProfileClickListener(final FollowHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (holder.data != null)
        {
            holder.owner.onEvent(holder.owner.context, "view_profile");
            holder.owner.openProfile(holder.data.userId, holder.data.name, holder.data.avatarUrl);
        }
    }
}
