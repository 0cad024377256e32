/*
 * Add-friends list built on FriendListBaseFragment. bindUser takes the friend list model from app
 * data and becomes its listener. setupList wires the adapter, item clicks and pull-to-refresh
 * before the base setup. Each adapter update stores the list's update time as the add-friend time
 * and passes it to the relation count task as the last-read time. onDestroyView releases the model
 * when it is a ReleasableModel.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ReleasableModel;
import com.ss.android.article.base.app.social.FriendListAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.relation.RelationCountTask;

import java.util.List;

public class ProfileFriendListFragment extends FriendListBaseFragment {
    /**
     * Obtained in setupList; updateAdapter relies on it being set first.
     */
    RelationCountTask friendManager;
    
    /**
     * Records the update time only for a non-empty list, so an empty refresh does not move the
     * add-friend time forward.
     */
    private void initViews() {
        List list = listModel.getList();
        if (list != null && list.size() > 0) {
            appData.setSocialAddFriendTime(listModel.getUpdateTime()); 
        }
    }
    
    /**
     * State 1 shows the loading image (night or day), state 2 the no-network image; both hide the
     * error button, and any other state leaves the error views unchanged.
     */
    @Override
    public void showStatus(int state) {
        switch (state) {
        case 1:
            errorImage.setImageResource(appData.isNightModeToggled() ? R.drawable.noadd_loading_night : R.drawable.noadd_loading);
            errorButton.setVisibility(View.GONE);
            break;
        case 2:
            errorImage.setImageResource(R.drawable.social_error_tip_no_network);
            errorButton.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void bindUser(BaseAppData baseAppData) {
        listModel = baseAppData.getFriendListModel(context);
        listModel.setListener(this);
        useAnimation = true;

        sendEvent("enter");
    }

    @Override
    protected void sendEvent(String label) {
        EventLogger.onEvent(context, "add_friends", label);
    }

    @Override
    public void setupList() {
        // Must be assigned before super.setupList, since later adapter updates call
        // setLastReadTime on it.
        friendManager = appData.getRelationCountTask(context);
        adapter = new FriendListAdapter(context, 3, rootView, this);
        registerLifecycleMonitor(adapter);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        listView.setOnItemClickListener(new JoinedFriendsItemClickListener(this));
        pullList.setOnRefreshListener(new JoinedFriendsRefreshListener(this));
        
        super.setupList();
    }

    @Override
    public void updateAdapter() {
        super.updateAdapter();
        initViews();
        // Marks relation updates up to the stored add-friend time as read.
        friendManager.setLastReadTime(appData.getSocialAddFriendTime());
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listModel instanceof ReleasableModel) {
            ((ReleasableModel) listModel).release();
        }
    }
    
}
