/*
 * Shows a message feed inside the social profile screen and sends row actions from the feed
 * adapter back to the base fragment. The data source is loaded once the activity exists, and each
 * resume re-notifies the adapter and re-applies theme colours. Comment, digg and bury actions
 * first store the tapped item in the inherited pendingItem, and then a step such as applyVote
 * consumes and clears it, so the item must be set before that call. The adapter is always built as
 * a FeedAdapter, and the many casts of adapter in this class rely on that.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleUpdateList;
import com.ss.android.article.base.app.CommentPopupMenu;
import com.ss.android.article.base.app.FeedAdapter;
import com.ss.android.article.base.app.FeedDataListener;
import com.ss.android.article.base.app.ArticleUpdate;
import com.ss.android.article.base.app.PopupActionListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.activity.social.SocialProfileFragment;
import com.ss.android.sdk.app.UpdateListManager;

import java.util.List;

public class ProfileMessageFragment extends SocialProfileFragment
        implements PopupActionListener, FeedDataListener {
    /**
     * Popup menu for per-row actions. It is built in onActivityCreated, so it is null before then,
     * and the handlers check for that.
     */
    private CommentPopupMenu actionHelper;
    private View rootView;
    /**
     * Theme last applied by updateNightMode. It starts false, so colours change only when the
     * setting is on or has changed since the last apply.
     */
    private boolean nightMode = false;

    public ProfileMessageFragment() {
        super(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_message_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dataSource != null) {
            // Loading starts only when the base class has provided a data source.
            dataSource.load();
        }
        // Created once the activity exists, because the menu is given the activity.
        actionHelper = new CommentPopupMenu(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept so updateNightMode can recolour the page background.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionHelper != null) {
            // Dismissing here keeps an open popup from outliving the fragment.
            actionHelper.dismiss();
        }
    }

    @Override
    public void onDelete(ArticleUpdate item) {
    }

    @Override
    public void onItemActionClicked(ArticleUpdate item, View anchor, int position) {
        // Shows the menu anchored at the tapped view. The adapter then marks that row as the one
        // with an open menu until onDismiss resets the mark to -1.
        if (actionHelper != null) {
            actionHelper.show(item, anchor, 31, false);
        }
        ((FeedAdapter) adapter).setActionPosition(position);
    }

    @Override
    protected void logEvent(String tag) {
        EventLogger.onEvent(getActivity(), "profile", tag);
    }

    @Override
    public void onComment(ArticleUpdate item) {
        // Ignored once the view is gone or when the item is null. Otherwise the item becomes
        // pending for the repost flow that onRepostClick starts.
        if (isViewValid() && (null != item)) {
            pendingItem = item;
            onRepostClick();
        }
    }

    @Override
    public void onDigg(ArticleUpdate item) {
        if (isViewValid() && (null != item)) {
            pendingItem = item;
            // Notice items skip applyVote. Their vote state is set directly with digg false and
            // last flag true, and no digg event is logged.
            if (item.isNoticeType()) {
                if (null != pendingItem) {
                    pendingItem = null;
                    ((FeedAdapter) adapter).updateVoteState(item, false, listView, true);
                    ((FeedAdapter) adapter).notifyDataSetChanged();
                }
            } else {
                applyVote(true);
            }
        }
    }

    @Override
    public void onBury(ArticleUpdate item) {
        if (isViewValid() && (null != item)) {
            pendingItem = item;
            applyVote(false);
        }
    }

    @Override
    public void onDismiss() {
        // Clears the open-menu row mark set in onItemActionClicked. Nothing happens once the view
        // is gone.
        if (isViewValid()) {
            ((FeedAdapter) adapter).setActionPosition(-1);
        }
    }

    @Override
    protected void applyVote(boolean digg) {
        // Consumes the item stored by onDigg or onBury. A second call without a new item does
        // nothing, because pendingItem is cleared below.
        if (null == pendingItem)
            return;
        if (digg)
            logEvent("digg_menu");
        else
            logEvent("bury_menu");
        ArticleUpdate item = (ArticleUpdate) pendingItem;
        pendingItem = null;
        // A digg passes the list view to updateVoteState. A bury uses the two-argument form.
        if (digg)
            ((FeedAdapter) adapter).updateVoteState(item, digg, listView, false);
        else
            ((FeedAdapter) adapter).updateVoteState(item, digg);
        ((FeedAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onUserClicked(long uid, String name, String avatar) {
        final Activity context = getActivity();
        // Stays on the page when there is no activity, the id is not positive, or the id is the
        // profile already shown. It also stays when userId is not positive and the id is the
        // logged-in user's. Example: userId 0 while logged in as 42, and a click on 42 does
        // nothing.
        if (context == null
                || uid <= 0 || uid == userId
                || (userId <= 0 && sessionManager.isLogin() && uid == sessionManager.getUserId())) {
            return;
        }

        logEvent("click_profile");
        Intent intent = ArticleAppData.getInstance().buildIntentForItem(
                context, uid, name, avatar, 0);
        // buildIntentForItem may return null. In that case nothing opens and no transition is set.
        if (intent != null) {
            intent.putExtra("use_anim", true);
            startActivity(intent);
            // Called after startActivity so that the slide animation applies to this launch.
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onItemDeleted(long itemId) {
        Activity context = getActivity();
        // Opens the detail screen in single-item mode for the given id. Ids of zero or below are
        // ignored.
        if (context != null && itemId > 0) {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("view_single_id", true);
            intent.putExtra("item_id", itemId);
            startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void showRestTip() {
    }

    private void updateNightMode() {
        Context context = getActivity();
        if (context == null)
            return;
        // Colours are reapplied only when the setting differs from the last applied value, so
        // repeated resumes with no change do no work.
        if (this.nightMode != appSettings.isNightModeToggled()) {
            this.nightMode = appSettings.isNightModeToggled();
            Resources resources = context.getResources();
            if (this.nightMode) {
                rootView
                        .setBackgroundColor(resources.getColor(R.color.activity_bg_color_night));
                footerText.setTextColor(resources
                        .getColor(R.color.list_foot_loading_night));
                refreshView
                        .getLoadingLayoutProxy()
                        .setTextColor(
                                resources
                                        .getColor(R.color.pull_list_head_text_night));
                ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify_night);
                notifyView.setTextColor(resources
                        .getColor(R.color.list_notify_text_night));
            } else {
                rootView
                        .setBackgroundColor(resources.getColor(R.color.activity_bg_color));
                footerText.setTextColor(resources
                        .getColor(R.color.list_foot_loading));
                refreshView.getLoadingLayoutProxy().setTextColor(
                        resources.getColor(R.color.pull_list_head_text));
                ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify);
                notifyView.setTextColor(resources
                        .getColor(R.color.list_notify_text));
            }
            ((FeedAdapter) adapter).notifyDataSetChanged();
        }

    }

    protected Article createArticle(long groupId) {
        return new Article(groupId);
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.list_footer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData re-notifies the adapter from data already held. It does not fetch anything.
        loadData();
        updateNightMode();
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List items) {
        // Every adapter is a FeedAdapter, which the casts in this class depend on.
        return createFeedAdapter(context, items);
    }

    protected FeedAdapter createFeedAdapter(Context context, List items) {
        return new FeedAdapter(context, items, this, updateType, this);
    }

    @Override
    protected ShareEntry createEntry(long groupId) {
        // Share entries are Articles built from the group id through createArticle.
        return createArticle(groupId);
    }

    @Override
    protected void loadData() {
        // The adapter is notified only when data is loaded and the adapter exists.
        if (dataSource != null && dataSource.hasData() && adapter != null) {
            ((FeedAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    protected UpdateListManager createDataSource(Context context, long groupId, int tag) {
        return createFeedLoader(context, groupId, tag);
    }

    protected ArticleUpdateList createFeedLoader(Context context, long groupId, int tag) {
        ArticleUpdateList list;
        // A non-positive group id with tag 1 reuses the shared secondary feed list from
        // ArticleAppData. Every other pair gets its own list. Example: (0, 1) shares the list,
        // while (0, 2) and (5, 1) each create a new one.
        if (groupId <= 0 && tag == 1) {
            list = ArticleAppData.getInstance().getSecondaryFeedTask(context);
        } else {
            list = new ArticleUpdateList(context, groupId, tag);
        }
        return list;
    }
}
