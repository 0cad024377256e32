/*
 * Opens the profile list with code 2 from the fans count field, but only when fansCountView shows
 * text, so taps while it is empty do nothing.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.util.StringUtils;

class ProfileFieldClickListener2 implements View.OnClickListener
{
    final SocialOtherProfileActivity activity;

    ProfileFieldClickListener2(SocialOtherProfileActivity socialotherprofileactivity)
    {
        activity = socialotherprofileactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(!StringUtils.isEmpty(activity.fansCountView.getText().toString()))
            activity.openProfileList(2, false);
    }
}
