/*
 * Click handler in the profile drawer that passes the platform key "renren_sns" to the fragment's
 * shareToWebPlatform; the clicked view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class RenrenShareClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.shareToWebPlatform("renren_sns");
    }

    final ProfileDrawerFragment fragment;

    RenrenShareClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
