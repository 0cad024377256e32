/*
 * Routes action-menu taps to the fragment by action id: 1 and 2 apply a vote (true for digg, false
 * for bury), 3 reposts and 4 calls the onBeforeLoad hook; other ids do nothing.
 */
package com.ss.android.sdk.activity.social;

import com.ss.android.common.menu.ActionMenu;
import com.ss.android.common.menu.ActionMenuListener;

class MenuItemClickListener
        implements ActionMenuListener
{

    final SocialListFragment fragment;

    MenuItemClickListener(SocialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionMenu actionmenu, int position, int actionId)
    {
        if(actionId == 1)
            fragment.applyVote(true);
        else if(actionId == 2)
            fragment.applyVote(false);
        else if(actionId == 3)
            fragment.onRepostClick();
        else if(actionId == 4)
            fragment.onBeforeLoad();
    }
}
