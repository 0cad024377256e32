package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.util.StringUtils;

/**
 * Opens field list 1 when the first profile field is tapped and shows text.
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
        if(!StringUtils.isEmpty(activity.firstFieldView.getText().toString()))
            activity.openFieldList(1, false);
    }
}
