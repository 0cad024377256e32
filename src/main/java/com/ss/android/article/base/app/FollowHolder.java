/*
 * Binds a FriendUser to a follow-list row and keeps the follow button in step with login and
 * follow state. bind fills name, description, platform and verified views, runs bindFollowState
 * and attaches the profile and follow listeners. FollowClickListener calls bindFollowState again
 * after marking the user loading.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.model.FriendUser;

class FollowHolder
{
    final ArticleAdapter owner;
    public TextView followText;
    public TextView nameText;
    public TextView descriptionText;
    public ImageView verifiedIcon;
    public ImageView platformIcon;
    public ImageView avatarView;
    /**
     * Row position, used to number follow events.
     */
    public int position;
    /**
     * Must be set before bind runs, since bind reads its fields without a null check.
     */
    public FriendUser data;
    public View avatarLayout;
    public View profileLayout;
    public View actionLayout;
    public View followLayout;
    public View divider;
    public ProgressBar progressBar;
    
    FollowHolder(final ArticleAdapter owner)
    {
        this.owner = owner;
    }
    
    final void bindFollowState(final FriendUser user)
    {
        // While loading, only the progress bar shows.
        if (user.isLoading)
        {
            this.progressBar.setVisibility(View.VISIBLE);
            this.followText.setVisibility(View.GONE);
        }
        else
        {
            this.progressBar.setVisibility(View.GONE);
            this.followText.setVisibility(View.VISIBLE);
            
            // sessionManager is used here without a null check. Signed in as this same user hides
            // the follow text; signed out leaves the text as it was before.
            if ((this.owner.sessionManager.isLogin()) && (this.owner.sessionManager.getUserId() == user.userId)) {
                this.followText.setVisibility(View.GONE);
            } else if (this.owner.sessionManager.isLogin()) {
                // Following and followed back shows the mutual label; following only shows
                // unfollow; not following shows follow, the only case that sets selected true.
                if (user.isFollowing) {
                    if (user.isFollowed) {
                        this.followText.setText(R.string.feed_user_action_bothfollow);
                    } else {
                        this.followText.setText(R.string.feed_user_action_unfollow);
                    }
                    followText.setSelected(false);
                } else {
                    this.followText.setText(R.string.feed_user_action_follow);
                    followText.setSelected(true);
                }
            }
        }
    }
    
    private void bindPlatformIcon()
    {
        if ((data == null) || (StringUtils.isEmpty(data.platform))) {
            return;
        }
        // Unknown platform names leave iconId 0, so the icon view keeps its previous image.
        int iconId = 0;
        if (data.platform.equals("kaixin_sns")) {
            iconId = R.drawable.platform_approve_kaixin;
        } else if (data.platform.equals("qzone_sns")) {
            iconId = R.drawable.platform_approve_qzone;
        } else if (data.platform.equals("renren_sns")) {
            iconId = R.drawable.platform_approve_renren;
        } else if (data.platform.equals("qq_weibo")) {
            iconId = R.drawable.platform_approve_qqweibo;
        } else if (data.platform.equals("sina_weibo")) {
            iconId = R.drawable.platform_approve_sina;
        } else if (data.platform.equals("qq_weixin")) {
            iconId = R.drawable.platform_approve_qqweibo;
        }
        if (iconId != 0) {
            platformIcon.setImageDrawable(owner.context.getResources().getDrawable(iconId));
        }
    }
    
    public void bind()
    {
        // userAvatarLoader is optional; without it no image is loaded.
        if (owner.userAvatarLoader != null) {
            owner.userAvatarLoader.bindImage(verifiedIcon, data.avatarUrl);
        }
        nameText.setText(data.name);
        descriptionText.setText(data.description);
        // The platform icon is hidden when platform is empty, and bindPlatformIcon then returns
        // early.
        platformIcon.setVisibility(StringUtils.isEmpty(data.platform)
                ? View.GONE : View.VISIBLE);
        bindPlatformIcon();
        avatarView.setVisibility(data.isVerified ? View.VISIBLE
                : View.INVISIBLE);
        bindFollowState(data);
        // New listeners are made on each bind; they read holder fields at click time, so they see
        // the latest data and position.
        avatarLayout.setOnClickListener(new ProfileClickListener(this));
        profileLayout.setOnClickListener(new FollowClickListener(this));
    }
}
