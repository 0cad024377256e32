package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.app.DataChangeListener;

class SubscribeCountListener
    implements DataChangeListener
{

    @Override
    public void onDataChanged(boolean loading, boolean changed, int error)
    {
        // Updates only when the load has finished, the fragment is active and error is 0;
        // failures keep the old text.
        int i = 0;
        if(!loading && fragment.isActive()) {
            if(error == 0) {
                i = fragment.subscribeList.getCount();
                fragment.subscribeCountView.setText(String.valueOf(i));
            }
        }
    }

    final ProfileFriendFragment fragment;

    SubscribeCountListener(ProfileFriendFragment profilefriendfragment)
    {
        super();
        fragment = profilefriendfragment;
    }
}
