/*
 * Handles taps on rows of the collectors or diggers user list. It logs an event picked by the
 * fragment's actionType, then opens the tapped user's profile.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.sdk.model.FriendUser;

class SocialActionItemClickListener implements AdapterView.OnItemClickListener {
    final SocialActionListFragment fragment;
    
    SocialActionItemClickListener(SocialActionListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (fragment.actionType) {
            case 0:
                fragment.sendEvent("collectors_profile");
                break;
                
            case 1:
                fragment.sendEvent("diggers_profile");
                break;
        
            default:
                break;
        }
        
        final int headerCount = fragment.listView.getHeaderViewsCount();
        // Positions count header views, so the headers are subtracted to get the adapter index.
        // Example: with one header, position 3 maps to item 2.
        int index = position - headerCount;
        FriendUser user = (FriendUser)fragment.adapter.getItem(index);
        // A null item opens nothing.
        if (user != null) {
            fragment.openProfile(user.userId, user.name, user.avatarUrl);
        }
    }

}
