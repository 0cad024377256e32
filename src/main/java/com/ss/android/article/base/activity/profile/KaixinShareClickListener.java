/*
 * Click handler in the profile drawer that passes the platform key "kaixin_sns" to the fragment's
 * shareToWebPlatform; the clicked view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class KaixinShareClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.shareToWebPlatform("kaixin_sns");
    }

    final ProfileDrawerFragment fragment;

    KaixinShareClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
