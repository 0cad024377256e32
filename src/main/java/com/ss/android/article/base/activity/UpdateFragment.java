/*
 * Update feed tab built on SocialListFragment: it lists ArticleUpdate items through a FeedAdapter
 * and reacts to their digg, bury, comment, user and action callbacks. Item actions share one
 * pendingItem slot: onDigg, onBury and onComment store the item, and applyVote, onRepostClick,
 * onActivityResult or onDigg itself clear it when they use it. A recommendation tip shows AdItem
 * text for displayDuration seconds and is hidden by a reusable runnable that onListReady cancels.
 * The tip views and the popup menu are looked up and created in onActivityCreated.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleUpdate;
import com.ss.android.article.base.app.ArticleUpdateList;
import com.ss.android.article.base.app.CommentPopupMenu;
import com.ss.android.article.base.app.FeedAdapter;
import com.ss.android.article.base.app.FeedDataListener;
import com.ss.android.article.base.app.PopupActionListener;
import com.ss.android.article.base.app.UpdateListAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.activity.social.SocialListFragment;
import com.ss.android.sdk.app.UpdateListManager;

import java.util.List;

public class UpdateFragment extends SocialListFragment
    implements PopupActionListener, FeedDataListener
{

    /**
     * Popup of item actions; it is created in onActivityCreated and dismissed in onDestroy.
     */
    private CommentPopupMenu actionHelper;
    /**
     * Item waiting for a vote or repost. Code that uses it clears it first, except onRepostClick
     * while logged out, which keeps it for the login result.
     */
    private ArticleUpdate pendingItem;
    /**
     * Kept as one instance so that removeCallbacks can cancel the same task that postDelayed
     * queued.
     */
    private Runnable hideNotifyRunnable;
    /**
     * Latest AdItem passed to canHandleError and read by NotifyRecommendClickListener; it may be
     * null or lack display text.
     */
    AdItem tipInfo;
    TextView notifyRecommendView;
    private TextView notifyNewUpdateView;
    /** Set once the tab has been shown with a valid view after the fragment was created. */
    boolean isTabResumed;

    public UpdateFragment()
    {
        hideNotifyRunnable = new HideNotifyRunnable2(this);
    }

    final void hideRecommendTip()
    {
        // Runs from a delayed post, so the fragment may already be destroyed or the view not yet
        // found.
        if(isFragmentDestroyed() || notifyRecommendView == null)
            return;
        notifyRecommendView.setVisibility(View.GONE);
    }

    protected Article createFeedEntry(long groupId)
    {
        return new Article(groupId);
    }

    protected FeedAdapter createAdapter2(Context context, List list)
    {
        // Ignores the list argument and builds the adapter over the inherited items field, with
        // this fragment passed for both listener arguments.
        return new UpdateListAdapter(context, items, this, -1, this);
    }

    protected ArticleUpdateList getFeedManager(Context context)
    {
        // The same object serves as the feed manager and, through createSource, as the list's data
        // source.
        ArticleAppData articleappdata = ArticleAppData.getInstance2();
        return articleappdata.applyOrientation(context);
    }

    @Override
    public void onUserClicked(long userId, String userName, String avatar)
    {
        Activity activity = getActivity();
        // Opens a profile only for a positive id that is not the logged-in user's own: logged in
        // as 42, tapping user 42 does nothing, while logged out any positive id opens.
        if(activity != null && userId > 0L && (!sessionManager.isLogin() || sessionManager.getUserId() != userId))
        {
            logEvent("click_profile");
            Intent intent = SocialOtherProfileActivity.createIntent(activity, userId, userName, avatar);
            intent.putExtra("use_anim", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onDigg(ArticleUpdate item)
    {
        if(!isViewValid() || item == null)
            return;
        pendingItem = item;
        // Notice items bypass applyVote, so no event is logged and handleDigg gets both boolean
        // flags reversed; other items go through applyVote(true).
        if(item.isNoticeType())
        {
            if(pendingItem != null)
            {
                pendingItem = null;
                if(adapter instanceof FeedAdapter)
                {
                    ((FeedAdapter)adapter).handleDigg(item, false, listView, true);
                    ((FeedAdapter)adapter).notifyDataSetChanged();
                }
            }
        } else
        {
            applyVote(true);
        }
    }

    @Override
    public void onItemActionClicked(ArticleUpdate item, View view, int position)
    {
        // The selected row is set even when the menu is missing, and onDismiss resets it to -1;
        // the cast assumes the adapter is a FeedAdapter.
        if(actionHelper != null)
            actionHelper.show(item, view, 27, true);
        ((FeedAdapter)adapter).setSelectedPosition(position);
    }

    @Override
    protected void logEvent(String label)
    {
        // logEvent files its labels under the update_tab category.
        EventLogger.onEvent(getActivity(), "update_tab", label);
    }

    public void showNotifyTip(String text, int visibility)
    {
        // Does nothing until onActivityCreated has found the view.
        if(notifyNewUpdateView != null)
        {
            notifyNewUpdateView.setVisibility(visibility);
            notifyNewUpdateView.setText(text);
        }
    }

    @Override
    protected void applyVote(boolean digg)
    {
        if(pendingItem != null)
        {
            if(digg)
                logEvent("digg_menu");
            else
                logEvent("bury_menu");
            // pendingItem is cleared before the adapter call, so a second applyVote without a new
            // item does nothing; if the adapter is not a FeedAdapter, the item is still dropped.
            ArticleUpdate articleupdate = pendingItem;
            pendingItem = null;
            if(adapter instanceof FeedAdapter)
            {
                if(digg)
                    ((FeedAdapter)adapter).handleDigg(articleupdate, true, listView, false);
                else
                    ((FeedAdapter)adapter).handleBury(articleupdate, digg);
                ((FeedAdapter)adapter).notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean canHandleError(AdItem aditem)
    {
        FragmentActivity activity;
        // Returns true on both paths; with no valid view the AdItem is not even stored.
        if(!isViewValid())
            return true;
        // Stored before the text check, so a null item or one without displayInfo still replaces
        // the previous tip for later taps.
        tipInfo = aditem;
        activity = getActivity();
        if(activity != null && tipInfo != null && !StringUtils.isEmpty(tipInfo.displayInfo))
        {
            String text = tipInfo.displayInfo;
            long durationSeconds = tipInfo.displayDuration;
            notifyRecommendView.setText(text);
            // Only one notice shows at a time: the regular notifyView is hidden and its pending
            // hide task cancelled.
            if(notifyView != null)
            {
                notifyView.setVisibility(View.GONE);
                notifyView.removeCallbacks(hideNotifyTask);
            }
            // Cancels any earlier hide timer so that it cannot hide this new tip early.
            notifyRecommendView.removeCallbacks(hideNotifyRunnable);
            notifyRecommendView.setVisibility(View.VISIBLE);
            // displayDuration counts seconds, so a value of 5 posts the hide 5000 ms later.
            long delayMillis = 1000L * durationSeconds;
            notifyRecommendView.postDelayed(hideNotifyRunnable, delayMillis);
            // Logged and tracked only when the tip is actually shown.
            EventLogger.onEventWithValue(activity, "notify", "tips_show", tipInfo.id, 0L);
            AppRouter.sendTrackUrl(tipInfo.trackUrl, getActivity());
        }
        return true;
    }

    @Override
    protected int getFooterLayoutId()
    {
        return R.layout.list_footer;
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List list)
    {
        return createAdapter2(context, list);
    }

    @Override
    public void onItemDeleted(long groupId)
    {
        Activity activity = getActivity();
        // Opens the detail screen for a single item for any positive groupId; the fragment starts
        // it, and the transition is then applied to the host activity.
        if(activity != null && groupId > 0L)
        {
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("view_single_id", true);
            intent.putExtra("item_id", groupId);
            intent.putExtra("detail_source", "click_update");
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onBury(ArticleUpdate item)
    {
        if(!isViewValid() || item == null)
        {
            return;
        } else
        {
            // A valid bury goes straight through applyVote(false), which logs bury_menu.
            pendingItem = item;
            applyVote(false);
            return;
        }
    }

    @Override
    protected void setContentVisible(boolean loading)
    {
        Fragment fragment = getParentFragment();
        // Without a SocialTabFragment parent, the visibility change is not passed on.
        if(fragment instanceof SocialTabFragment)
            ((SocialTabFragment)fragment).onContentVisibleChanged(loading);
    }

    @Override
    protected boolean shouldShowEmptyHint(Context context)
    {
        // True when the unread data holds at least one entry.
        return ArticleAppData.getInstance2().getUnreadData(context, true).getCount() > 0;
    }

    @Override
    protected UpdateListManager createSource(Context context)
    {
        return getFeedManager(context);
    }

    @Override
    protected void loadData()
    {
    }

    @Override
    public void onComment(ArticleUpdate item)
    {
        if(!isViewValid() || item == null)
        {
            return;
        } else
        {
            // Comment taps are handled as reposts: the item waits in pendingItem for
            // onRepostClick.
            pendingItem = item;
            onRepostClick();
            return;
        }
    }

    void refreshUpdates(boolean flag)
    {
        if(!isViewValid())
        {
            return;
        } else
        {
            // Shows the refresh indicator before calling requestData(true).
            refreshView.setRefreshing();
            requestData(true);
            return;
        }
    }

    @Override
    public void onDelete(ArticleUpdate item)
    {
    }

    @Override
    public void onDismiss()
    {
        if(!isViewValid())
            return;
        ((FeedAdapter)adapter).setSelectedPosition(-1);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.update_fragment;
    }

    @Override
    protected boolean needsAuthCheck()
    {
        return true;
    }

    public void refreshUpdatesFromNotify()
    {
        refreshUpdates(false);
    }

    @Override
    public void checkThemeChange()
    {
        // Sets isTabResumed only while the view is valid; onResume calls this each time.
        if(!isViewValid())
        {
            return;
        } else
        {
            isTabResumed = true;
            return;
        }
    }

    @Override
    protected void onRepostClick()
    {
        if(pendingItem != null)
        {
            FragmentActivity activity = getActivity();
            ArticleUpdate item = pendingItem;
            // Logged whether or not the user is logged in.
            logEvent("repost_menu");
            if(sessionManager.isLogin())
            {
                // Cleared only on the logged-in path; when logged out, the item stays pending for
                // the login result.
                pendingItem = null;
                com.ss.android.sdk.share.RepostData repostData = new com.ss.android.sdk.share.RepostData();
                long repostId;
                String text;
                Article article;
                // A forwarded update reposts its original: with forwardId 12 and id 34, 12 is
                // used, while a forwardId of 0 falls back to id.
                if(item.forwardId > 0L)
                    repostId = item.forwardId;
                else
                    repostId = item.id;
                repostData.id = repostId;
                repostData.content = item.content;
                repostData.user = item.user;
                repostData.group = item.group;
                text = repostData.buildText(sessionManager);
                // The share dialog gets an Article built from itemId, while the repost id may be
                // the forward id.
                article = createFeedEntry(item.itemId);
                shareDialog.showRepost(article, text, repostData.id);
            } else
            {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("use_swipe", true);
                intent.putExtra("use_anim", true);
                // Login is started from the parent fragment with request code 1003, the code that
                // onActivityResult checks; with no parent nothing starts and the item stays
                // pending.
                Fragment fragment = getParentFragment();
                if(fragment != null)
                {
                    fragment.startActivityForResult(intent, 1003);
                    Activity hostActivity = getActivity();
                    if(hostActivity != null)
                        hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    @Override
    protected void onListReady()
    {
        // Once the list is ready, the tip is hidden and its timer cancelled so the queued hide
        // does not run later.
        if(notifyRecommendView != null)
        {
            notifyRecommendView.setVisibility(View.GONE);
            notifyRecommendView.removeCallbacks(hideNotifyRunnable);
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // addFriendButton may be null, in which case no listener is attached.
        if(addFriendButton != null)
            addFriendButton.setOnClickListener(new AddFriendClickListener2(this));
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Reset each time the views are rebuilt; checkThemeChange sets it again on resume.
        isTabResumed = false;
        // The layout must contain both notify views, because these lookups are used without null
        // checks.
        notifyRecommendView = (TextView)rootView.findViewById(R.id.notify_recommand_view);
        notifyRecommendView.setOnClickListener(new NotifyRecommendClickListener(this));
        notifyNewUpdateView = (TextView)rootView.findViewById(R.id.notify_new_update_view);
        notifyNewUpdateView.setOnClickListener(new NotifyNewUpdateClickListener(this));
        // Created only here, so onItemActionClicked before this point shows no menu.
        actionHelper = new CommentPopupMenu(getActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Other request codes go to the base class unchanged.
        if(requestCode != 1003)
        {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        if(isViewValid() && pendingItem != null)
        {
            ArticleUpdate articleupdate = pendingItem;
            // The pending item is taken even when the login did not complete, so a cancelled login
            // drops the repost.
            pendingItem = null;
            // The repost dialog is not opened a second time while it is already showing.
            if(sessionManager.isLogin() && !shareDialog.isShowing())
            {
                com.ss.android.sdk.share.RepostData repostData = new com.ss.android.sdk.share.RepostData();
                // Reposts the forwarded original when there is one, as onRepostClick does.
                repostData.id = articleupdate.forwardId > 0L ? articleupdate.forwardId : articleupdate.id;
                repostData.content = articleupdate.content;
                repostData.user = articleupdate.user;
                repostData.group = articleupdate.group;
                String text = repostData.buildText(sessionManager);
                Article article = createFeedEntry(articleupdate.itemId);
                shareDialog.showRepost(article, text, repostData.id);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Logs enter once per creation, before any view exists.
        logEvent("enter");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismisses the popup so that it does not outlive the fragment.
        if(actionHelper != null)
            actionHelper.dismiss();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs checkThemeChange and then redraws the list rows on every resume.
        checkThemeChange();
        if(adapter != null)
            ((FeedAdapter)adapter).notifyDataSetChanged();
    }
}
