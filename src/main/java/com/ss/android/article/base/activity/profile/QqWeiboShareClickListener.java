/*
 * Click handler in the profile drawer that passes the platform key "qq_weibo" to the fragment's
 * shareToWebPlatform; the clicked view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class QqWeiboShareClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.shareToWebPlatform("qq_weibo");
    }

    final ProfileDrawerFragment fragment;

    QqWeiboShareClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
