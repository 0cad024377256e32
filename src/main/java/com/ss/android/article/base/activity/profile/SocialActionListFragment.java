/*
 * Lists the users who collected (actionType 0) or digged (actionType 1) the current feed article.
 * bindUser reads the type from the arguments and builds the user-list loader. setupList builds the
 * adapter, footer and listeners, and onFanDataChanged shows a footer counting users not loaded
 * once paging ends. Labels, adapter content type, empty-state images and event names all branch on
 * the actionType set in bindUser.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ActionUserListLoader;
import com.ss.android.article.base.app.social.FriendListAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;

public class SocialActionListFragment extends FriendListBaseFragment {
    private View footerView;
    private TextView moreTextView;
    private Article article;
    private String actionLabel;
    /**
     * Package-visible so the row click listener can pick its event. 0 means collectors and 1 means
     * diggers. Other values log no event and use the default label.
     */
    int actionType = 0;
    @Override
    public void showStatus(int status) {
        // Stays 0 when no image applies, such as for an unknown actionType, and then the current
        // image and button are left untouched.
        int backResId = 0;
        switch (status) {
            case 2: // no network
                errorImage.setImageResource(R.drawable.social_error_tip_no_network);
                errorButton.setVisibility(View.GONE);
                break;
            
            case 1: // no data
                switch (actionType) {
                    case 0: // favourite
                        if (appData.isNightModeToggled()) {
                            backResId = R.drawable.nofavorite_loading_night;
                        } else {
                            backResId = R.drawable.nofavorite_loading;
                        }
                        break;
                        
                    case 1: //digg
                        if (appData.isNightModeToggled()) {
                            backResId = R.drawable.tip_loading_night;
                        } else {
                            backResId = R.drawable.tip_loading;
                        }
                        break;
                }
                
                if (backResId != 0) {
                    errorImage.setImageResource(backResId);
                    errorButton.setVisibility(View.GONE);
                }
                break;
            
            default:
                break;
        }
        
        // The night or day tint is reapplied for every status, not only for the two cases handled
        // above.
        Context context = getActivity();
        if (context != null) {
            Resources resources = context.getResources();
            if (appData.isNightModeToggled()) {
                errorImage.setColorFilter(ArticleAppData.getNightColorFilter());
                ViewUtils.setBackgroundResource(errorButton, R.drawable.error_tip_btn_night);
                errorButton.setTextColor(resources.getColor(R.color.error_tip_btn_night));
            } else {
                errorImage.setColorFilter(null);
                ViewUtils.setBackgroundResource(errorButton, R.drawable.error_tip_btn);
                errorButton.setTextColor(resources.getColor(R.color.error_tip_btn));
            }
        }
    }
    
    @Override
    public void bindUser(BaseAppData appData) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to collectors when the argument is missing.
            actionType = bundle.getInt("action", 0);
        }

        // The article is the app-wide current feed item. With none, the loader is given item id 0.
        article = ArticleAppData.getInstance().getCurrentFeedItem();
        long currentItemId = 0;
        if (article != null)
            currentItemId = article.itemId;
        
        listModel = new ActionUserListLoader(getActivity(), "http://feed.example/2/data/action_users/", actionType,
                currentItemId);
        listModel.setListener(this);
        // Rows open their pages with the slide animation.
        useAnimation = true;
        
        // Logs the entry event matching the list type. Unknown types log nothing.
        switch (actionType) {
            case 0:
                sendEvent("collectors_enter");
                break;
                
            case 1:
                sendEvent("diggers_enter");
                break;

            default:
                break;
        }
    }

    @Override
    protected void sendEvent(String tag) {
        // All events from this list go under the readers category.
        EventLogger.onEvent(context, "readers", tag);
    }
    
    @Override
    public void onFanDataChanged(boolean loading, boolean changed, int error) {
        super.onFanDataChanged(loading, changed, error);
        // The footer is only considered once a load has ended while the view is still attached.
        if (loading || (!isViewValid()))
            return;
        
        // While more pages remain, the footer stays hidden. It can appear only after the last
        // page.
        if (listModel.hasMore()) {
            footerView.setVisibility(View.GONE);
            return;
        }
        
        // The total is the article's repin or digg count. An unknown type or a missing article
        // gives 0, so no footer is shown.
        int totalCount = 0;
        switch (actionType) {
            case 0:
                totalCount = article != null ? article.repinCount : 0;
                break;
            case 1:
                totalCount = article != null ? article.diggCount : 0;
                break;   
        }
        
        // Example: diggCount 120 with 100 loaded gives 20, so the footer shows 20 with the digg
        // label. A result of 0 or less leaves the footer as it was.
        int leftCount = totalCount - listModel.getLoadedCount();
        if (leftCount > 0) {
            moreTextView.setText(String.format(getString(R.string.social_action_more_fmt), leftCount, actionLabel));
            footerView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void setupList() {
        // Content type 5 and the repin label are the defaults for collectors and for any unknown
        // type. Diggers switch to 6 and the digg label.
        int contentType = 5;
        actionLabel = getString(R.string.pgc_repin);
        switch (actionType) {
            case 0:
                actionLabel = getString(R.string.pgc_repin);
                break;
                
            case 1:
                contentType = 6;
                actionLabel = getString(R.string.pgc_digg);
                break;
        }
        
        adapter = new FriendListAdapter(context, contentType, rootView, this);
        registerLifecycleMonitor(adapter);
        footerView = LayoutInflater.from(context).inflate(R.layout.social_action_list_footer, listView, false);
        moreTextView = (TextView)footerView.findViewById(R.id.more_text);
        // The footer is added before setAdapter, because older ListView versions accept footers
        // only before an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        listView.setOnItemClickListener(new SocialActionItemClickListener(this));
        pullList.setOnRefreshListener(new SocialActionRefreshListener(this));
        // Base setup runs last, after the adapter and listeners exist.
        super.setupList();
    }

}
