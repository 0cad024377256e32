/*
 * Click handler in the profile drawer that passes the platform key "qzone_sns" to the fragment's
 * shareToWebPlatform; the clicked view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class QzoneShareClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.shareToWebPlatform("qzone_sns");
    }

    final ProfileDrawerFragment fragment;

    QzoneShareClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
