/*
 * When its view is clicked, opens the add-friend screen from the profile drawer fragment's
 * context. It then sets a slide-in-from-right, slide-out-left transition on the fragment's host
 * activity.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.AddFriendActivity;

class AddFriendClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        AddFriendActivity.start(fragment.context);
        Activity activity = fragment.getActivity();
        // Runs after start so that the transition applies to the launch just requested. It uses
        // getActivity() without a null check, so the fragment must still be attached.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    final ProfileDrawerFragment fragment;

    AddFriendClickListener(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }
}
