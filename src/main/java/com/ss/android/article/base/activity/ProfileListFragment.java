/*
 * Shows a user's profile feed of ArticleUpdate items on top of SocialProfileFragment. It supplies
 * the entry model, adapter and data source the base class asks for, and handles the item actions
 * reported by FeedAdapter and CommentPopupMenu. Vote and delete actions pass their target through
 * the inherited pendingItem field: a callback stores the item, then applyVote or onBeforeLoad
 * takes it and sets the field back to null. Deletion removes the item locally, from this feed and
 * from a sibling profile fragment, before the server request is sent.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleUpdate;
import com.ss.android.article.base.app.ArticleUpdateList;
import com.ss.android.article.base.app.CommentPopupMenu;
import com.ss.android.article.base.app.FeedAdapter;
import com.ss.android.article.base.app.FeedDataListener;
import com.ss.android.article.base.app.PopupActionListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.activity.social.SocialProfileFragment;
import com.ss.android.sdk.activity.social.homepage.HomepageHost;
import com.ss.android.sdk.app.UpdateListManager;
import com.ss.android.sdk.app.DeleteCommentTask;

import java.util.List;

public class ProfileListFragment extends SocialProfileFragment implements PopupActionListener,
        FeedDataListener {

    private CommentPopupMenu commentPopupMenu;

    /**
     * Last night mode state applied to the notify and footer views; it is compared with the
     * setting so nothing is redone when the setting is unchanged.
     */
    private boolean nightModeOn = false;

    public ProfileListFragment() {
        super(false);
    }

    /**
     * Switches the notify banner and footer texts between day and night resources, then redraws
     * the adapter rows. Because nightModeOn starts false, a first resume in day mode changes
     * nothing.
     */
    private void applyNightMode2() {
        final Context activity = getActivity();
        if (activity == null) {
            return;
        }

        if (nightModeOn == appSettings.isNightModeToggled()) {
            return;
        }

        nightModeOn = appSettings.isNightModeToggled();

        Resources res = activity.getResources();
        if (nightModeOn) {
            ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify_night);
            notifyView.setTextColor(res.getColor(R.color.list_notify_text_night));
            footerText.setTextColor(res.getColor(R.color.list_foot_loading_night));
            footerMore.setTextColor(res.getColor(R.color.list_foot_loading_night));
        } else {
            ViewUtils.setBackgroundResource(notifyView, R.drawable.bg_notify);
            notifyView.setTextColor(res.getColor(R.color.list_notify_text));
            footerText.setTextColor(res.getColor(R.color.list_foot_loading));
            footerMore.setTextColor(res.getColor(R.color.list_foot_loading));
        }

        if (adapter != null) {
            ((FeedAdapter) adapter).notifyDataSetChanged();
        }
    }

    protected Article createProfileModel(long userId) {
        return new Article(userId);
    }

    protected FeedAdapter createProfileAdapter(Context context, List items) {
        // The adapter gets the fragment's own items list, and this fragment as both its action
        // listener and its data listener.
        return new FeedAdapter(context, this.items, this, updateType, this);
    }

    protected ArticleUpdateList createProfileFeed(Context context, long userId, int feedType) {
        // When the user id is zero or negative and the feed type is 1, the shared secondary feed
        // from the app data is used. For example, userId 0 with feedType 1 returns that shared
        // list, while userId 0 with feedType 0 builds a new ArticleUpdateList.
        if (userId <= 0 && feedType == 1) {
            return ArticleAppData.getInstance2().getSecondaryFeedTask(context);
        } else {
            return new ArticleUpdateList(context, userId, feedType);
        }
    }

    @Override
    public void onDismiss() {
        // Callbacks that arrive while the fragment is inactive are ignored.
        if (!isActive()) {
            return;
        }
        ((FeedAdapter) adapter).removeAt(-1);
    }

    @Override
    public void onUserClicked(long groupId, String source, String fromPage) {
        final Activity activity = getActivity();
        // Opens another profile only when groupId is positive and differs from the profile shown,
        // and it is not the logged-in user's id while this fragment shows userId 0 or less. For
        // example, with userId 0 and session user 42, a click on 42 does nothing and a click on 43
        // opens it.
        if (activity != null && groupId > 0 && groupId != userId && !(userId <= 0
                && sessionManager.isLogin() && sessionManager.getUserId() == groupId)) {
            logEvent("click_profile");
            final Intent intent = ArticleAppData.getInstance2().buildIntentForItem(activity,
                    groupId, source, fromPage,
                    0);
            if (intent != null) {
                startActivity(intent);
                intent.putExtra("use_anim", true);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    @Override
    public void onItemDeleted(long groupId) {
        Activity activity = getActivity();
        if (activity != null && groupId > 0) {
            // Opens the detail screen for one item, identified by groupId.
            Intent detailActivity = new Intent(activity, DetailActivity.class);
            detailActivity.putExtra("view_single_id", true);
            detailActivity.putExtra("item_id", groupId);
            startActivity(detailActivity);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onComment(ArticleUpdate item) {
        if (!isActive()) {
            return;
        }

        if (item != null) {
            // Hands the item to the base-class repost flow through pendingItem.
            pendingItem = item;
            onRepostClick();
        }
    }

    @Override
    public void onDelete(ArticleUpdate item) {
        if (!isActive()) {
            return;
        }

        if (item != null) {
            // onBeforeLoad reads pendingItem, so the field must be set first.
            pendingItem = item;
            onBeforeLoad();
        }
    }

    @Override
    protected void onBeforeLoad() {
        if (pendingItem != null) {
            ArticleUpdate item = (ArticleUpdate) pendingItem;
            // Cleared before the work, so a repeated call without a new item does nothing.
            pendingItem = null;
            if (dataSource instanceof ArticleUpdateList) {
                if (item.groupId > 0) {
                    ((ArticleUpdateList) dataSource).removeItemByGroupId(item.groupId);
                }
                FragmentActivity activity = getActivity();
                if (activity instanceof HomepageHost) {
                    SocialProfileFragment fragment = null;
                    if (updateType == 0) {
                        fragment = ((HomepageHost) activity).getFragment(false);
                    } else if (updateType == 3) {
                        fragment = ((HomepageHost) activity).getFragment(true);
                    }
                    if (fragment instanceof ProfileListFragment) {
                        ArticleUpdateList feed = ((ProfileListFragment) fragment).getFeedView();
                        if (feed instanceof ArticleUpdateList && item.groupId > 0) {
                            (feed).removeItemByGroupId(item.groupId);
                        }
                    }
                }
            }
            FragmentActivity activity = getActivity();
            if (activity != null && NetworkUtils.isNetworkAvailable(activity)) {
                new DeleteCommentTask(activity, null, item.groupId, true).execute();
            }
        }
    }

    @Override
    public void onDigg(ArticleUpdate item) {
        if (isActive() && item != null) {
            pendingItem = item;
            // An item that is already digged is reset locally with updateItem(false); any other
            // item goes through applyVote(true).
            if (item.isDigged()) {
                // already digged: undo the digg locally
                if (pendingItem != null) {
                    pendingItem = null;
                    if (adapter instanceof FeedAdapter) {
                        ((FeedAdapter) adapter).updateItem(item, false, listView, true);
                        ((FeedAdapter) adapter).notifyDataSetChanged();
                    }
                }
            } else {
                applyVote(true);
            }
        }
    }

    @Override
    public void onBury(ArticleUpdate item) {
        if (isActive() && item != null) {
            pendingItem = item;
            // A bury always goes through applyVote with false.
            applyVote(false);
        }
    }

    @Override
    public void onItemActionClicked(ArticleUpdate commentItem, View v, int position) {
        // Before onActivityCreated there is no popup, so nothing is shown.
        if (commentPopupMenu != null) {
            commentPopupMenu.show(commentItem, v, 31, false);
        }
        ((FeedAdapter) adapter).removeAt(position);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List items) {
        // The base-class factory hooks delegate to the protected create methods above.
        return createProfileAdapter(context, items);
    }

    @Override
    protected ShareEntry createEntry(long userId) {
        return createProfileModel(userId);
    }

    @Override
    protected UpdateListManager createDataSource(Context context, long userId,
                                                                      int feedType) {
        return createProfileFeed(context, userId, feedType);
    }

    public ArticleUpdateList getFeedView() {
        // Returns null when the data source is not an ArticleUpdateList; onBeforeLoad checks the
        // result with instanceof.
        if (dataSource instanceof ArticleUpdateList) {
            return (ArticleUpdateList) dataSource;
        }
        return null;
    }

    @Override
    protected void applyVote(boolean digg) {
        if (pendingItem != null) {
            if (digg) {
                logEvent("digg_menu");
            } else {
                logEvent("bury_menu");
            }
            ArticleUpdate item = (ArticleUpdate) pendingItem;
            pendingItem = null;
            if (adapter instanceof FeedAdapter) {
                if (digg) {
                    ((FeedAdapter) adapter).updateItem(item, true, listView, false);
                } else {
                    ((FeedAdapter) adapter).updateState(item, digg);
                }
                ((FeedAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.list_footer;
    }

    @Override
    protected void logEvent(String key) {
        // Every event is logged under the profile category with the given key.
        EventLogger.onEvent(getActivity(), "profile", key);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The popup flag is true only for a logged-in user whose session id equals userId, or when
        // userId is zero or negative.
        commentPopupMenu =
                new CommentPopupMenu(getActivity(), this,
                        sessionManager.isLogin() && (sessionManager.getUserId() == userId
                                || userId <= 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The super call's return value is discarded, and the inherited rootView field is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup if one was created.
        if (commentPopupMenu != null) {
            commentPopupMenu.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Night mode is rechecked on every resume, and applyNightMode2 skips the work when the
        // setting has not changed.
        applyNightMode2();
    }
}
