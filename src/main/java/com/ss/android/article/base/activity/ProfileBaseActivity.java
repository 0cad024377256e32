/*
 * Shared base for the social profile screens, adding optional divider views, a rounded avatar
 * loader, navigation to the followings, followers and subscribers lists, and night-mode styling on
 * top of the homepage activity. initViews looks up extra views around the base initialization,
 * then replaces the avatar loader using the homepage avatar size and corner radius.
 * openProfileList logs a per-list event and launches ProfileFriendActivity with whatever counts
 * are known. applyNightMode layers its own colors and drawables over the styling the base class
 * applies.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.sdk.activity.social.homepage.BaseHomepageActivity;

public abstract class ProfileBaseActivity extends BaseHomepageActivity {
    protected View subscribeLayout;  // 订阅区域布局
    protected View headerDivider;  // 动态与评论之间的分割线（可能不存在）
    protected View favoriteDivider;  // 评论与收藏之间的分割线（可能不存在）
    protected View middleDivider;  // 中间区域结尾的分割线（可能不存在）

    @Override
    protected void initViews() {
        // Looked up before super.initViews, so the field is already set while the base class
        // initializes its views.
        subscribeLayout = findViewById(R.id.social_homepage_subscribe_layout);
        super.initViews();
        // These dividers are optional in the layout, so findViewById may return null;
        // applyNightMode checks each one before coloring it.
        headerDivider = findViewById(R.id.activity_comment_divider);
        favoriteDivider = findViewById(R.id.comment_favorite_divider);
        middleDivider = findViewById(R.id.middle_end_divider);
        Resources resources = getResources();
        int avatarSize = resources.getDimensionPixelSize(R.dimen.social_homepage_avatar_size);
        int avatarRadius = resources.getDimensionPixelSize(R.dimen.social_homepage_avatar_corner);
        // Created after super.initViews, so it replaces any loader the base set up; the size and
        // corner radius are pixel values read from dimension resources.
        avatarLoader = new AvatarImageLoader(R.drawable.defaulthead_profile, taskInfo, imageManager, avatarSize, false, avatarRadius, false);
    }

    protected void openProfileList(int index, boolean isPgc) {
        // Counts default to -1 while userCounts is null and are passed to the list screen as they
        // are.
        int followingCount = -1;
        int followerCount = -1;
        int subscriberCount = -1;
        if (userCounts != null) {
            followingCount = userCounts.followingCount;
            followerCount = userCounts.followerCount;
            subscriberCount = userCounts.subscriberCount;
        }
        // Index 1, 2 and 3 select followings, followers and subscribers; any other index logs no
        // event but still launches the list.
        switch (index) {
            case 1:
                onEvent("followings_button");
                break;
            case 2:
                onEvent("followers_button");
                break;
            case 3:
                onEvent("subscribers_button");
                break;
        }
        ProfileFriendActivity.launch(this, isPgc, index, userId, followingCount, followerCount, subscriberCount);
        // Called right after the launch so the slide transition applies to the new screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getNightBackgroundColorRes() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected void applyNightMode() {
        // Base styling runs first so that the colors and drawables set below override it.
        super.applyNightMode();
        Resources resources = getResources();
        if (isNightMode) {
            nightOverlay.setVisibility(View.VISIBLE);
            followingsLabel.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text_night));
            followersLabel.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text_night));
            subscribersLabel.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text_night));
            ViewUtils.setBackgroundColor(loginTipLayout, resources, R.color.login_tip_bg_night);
            loginTipText.setTextColor(resources.getColor(R.color.login_tip_text_color_night));
            loginTipButton.setTextColor(resources.getColor(R.color.login_tip_btn_color_night));
            loginTipClose.setImageResource(R.drawable.tip_close_icon_night);
            ViewUtils.setBackgroundResource(loginTipButton, R.drawable.tip_login_btn_night);
        } else {
            nightOverlay.setVisibility(View.INVISIBLE);
            followingsLabel.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text));
            followersLabel.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text));
            subscribersLabel.setTextColor(resources.getColorStateList(R.color.social_profile_middle_name_text));
            ViewUtils.setBackgroundColor(loginTipLayout, resources, R.color.login_tip_bg);
            loginTipText.setTextColor(resources.getColor(R.color.login_tip_text_color));
            loginTipButton.setTextColor(resources.getColor(R.color.login_tip_btn_color));
            loginTipClose.setImageResource(R.drawable.tip_close_icon);
            ViewUtils.setBackgroundResource(loginTipButton, R.drawable.tip_login_btn);
        }
        // One color serves all three dividers; any divider missing from the layout is skipped.
        int dividerColor = resources.getColor((isNightMode ? R.color.divider_night : R.color.divider_day));
        if (headerDivider != null) {
            headerDivider.setBackgroundColor(dividerColor);
        }
        if (favoriteDivider != null) {
            favoriteDivider.setBackgroundColor(dividerColor);
        }
        if (middleDivider != null) {
            middleDivider.setBackgroundColor(dividerColor);
        }
        ((ImageView) pgcBadge).setImageDrawable(resources.getDrawable(((isNightMode) ? (R.drawable.profile_pgc_vyellow_night) : (R.drawable.profile_pgc_vyellow))));
        int bgRes = R.drawable.profile_avatar_bg;
        if (isNightMode) {
            bgRes = R.drawable.profile_avatar_bg_night;
        }
        ViewUtils.setBackgroundResource(avatarBackground, bgRes);
    }
}
