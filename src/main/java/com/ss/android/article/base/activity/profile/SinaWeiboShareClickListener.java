/*
 * Click handler in the profile drawer that passes the platform key "sina_weibo" to the fragment's
 * shareToWebPlatform; the clicked view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class SinaWeiboShareClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.shareToWebPlatform("sina_weibo");
    }

    final ProfileDrawerFragment fragment;

    SinaWeiboShareClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
