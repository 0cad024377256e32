/*
 * Click handler in the profile drawer that only calls the fragment's showProgress; the clicked
 * view is ignored.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class ProfileActionClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.showProgress();
    }

    final ProfileDrawerFragment fragment;

    ProfileActionClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
