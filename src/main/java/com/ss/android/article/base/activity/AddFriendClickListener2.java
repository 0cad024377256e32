/*
 * Click handler for an UpdateFragment button that opens the add-friend screen from the fragment's
 * host activity and plays a slide-in-from-right transition.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;

class AddFriendClickListener2 implements View.OnClickListener
{
    final UpdateFragment fragment;

    AddFriendClickListener2(UpdateFragment updatefragment)
    {
        fragment = updatefragment;
    }

    @Override
    public void onClick(View view)
    {
        AddFriendActivity.start(fragment.getActivity());
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
