/*
 * Opens the profile list with code 3 from the article count field, but only when articleCountView
 * shows text, so taps while it is empty do nothing.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.util.StringUtils;

class ProfileFieldClickListener3 implements View.OnClickListener
{
    final SocialOtherProfileActivity activity;

    ProfileFieldClickListener3(SocialOtherProfileActivity socialotherprofileactivity)
    {
        activity = socialotherprofileactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(!StringUtils.isEmpty(activity.articleCountView.getText().toString()))
            activity.openProfileList(3, false);
    }
}
