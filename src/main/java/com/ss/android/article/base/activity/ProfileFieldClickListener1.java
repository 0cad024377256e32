package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.util.StringUtils;

/**
 * Opens the followings list when the following count is tapped and shows text.
 */
class ProfileFieldClickListener1 implements View.OnClickListener
{
    final SocialOtherProfileActivity activity;

    ProfileFieldClickListener1(SocialOtherProfileActivity socialotherprofileactivity)
    {
        activity = socialotherprofileactivity;
    }

    @Override
    public void onClick(View view)
    {
        // An empty first field means nothing to list, so the tap is ignored.
        if(!StringUtils.isEmpty(activity.followingCountView.getText().toString()))
            activity.openProfileList(1, false);
    }
}
