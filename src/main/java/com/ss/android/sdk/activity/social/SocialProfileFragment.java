/*
 * Profile list fragment that adds a user id and an update type, read from the arguments, to
 * SocialListFragment's flow. onActivityCreated stores them and calls the onSetup hook before the
 * base initialisation, because createSource passes both to createDataSource there. A user id above
 * zero removes the login requirement, and the update type picks the empty icon. Reposting works on
 * pendingItem: onRepostClick shares it at once when logged in, or else starts login with request
 * code 1003 so onActivityResult can share it afterwards.
 */
package com.ss.android.sdk.activity.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.app.UpdateListManager;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.model.FeedItem;

public abstract class SocialProfileFragment extends SocialListFragment implements SocialItem
{

    /**
     * Zero or negative means no explicit user; requiresLogin and refreshIfNeeded then depend on
     * the session.
     */
    protected long userId;
    protected int updateType;
    protected View progressView;
    /**
     * Item that the repost action works on; onRepostClick does nothing while it is null.
     */
    protected FeedItem pendingItem;

    protected SocialProfileFragment(boolean pullToRefresh)
    {
        super(pullToRefresh);
    }

    /**
     * Builds the share entry from entryId alone, through createEntry.
     */
    protected ShareEntry findEntry(long entryId, int entryType)
    {
        return createEntry(entryId);
    }

    protected abstract UpdateListManager createDataSource(Context context, long userId, int updateType);

    @Override
    protected void setContentVisible(boolean loading)
    {
        // progressView is optional in the layout; it is shown while loading and hidden otherwise.
        if(isViewValid() && progressView != null)
            if(loading)
                progressView.setVisibility(View.VISIBLE);
            else
                progressView.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldShowEmptyHint(Context context)
    {
        // All three must hold: update type 1, no user id, and a provider from app data whose count
        // is above zero.
        return updateType == 1 && userId <= 0L && BaseAppData.getInstance().getProvider(context, false).getCount() > 0;
    }

    @Override
    protected UpdateListManager createSource(Context context)
    {
        return createDataSource(context, userId, updateType);
    }

    protected abstract ShareEntry createEntry(long entryId);

    @Override
    protected int getLayoutResId()
    {
        return R.layout.social_profile_fragment;
    }

    @Override
    protected void onRepostClick()
    {
        // Items that cannot be reposted are ignored before any logging.
        if(pendingItem != null && pendingItem.canRepost())
        {
            FragmentActivity fragmentactivity = getActivity();
            FeedItem feeditem = pendingItem;
            logEvent("repost_menu");
            if(sessionManager.isLogin())
            {
                // Cleared only on this path; when login is needed it stays set for
                // onActivityResult.
                pendingItem = null;
                CommentItem commentitem = new CommentItem();
                long repostId;
                // Shares the origin item when there is one: originId 7 gives 7, while originId 0
                // with id 42 gives 42.
                if(feeditem.originId > 0L)
                    repostId = feeditem.originId;
                else
                    repostId = feeditem.id;
                commentitem.id = repostId;
                commentitem.content = feeditem.content;
                commentitem.user = feeditem.user;
                commentitem.extra = feeditem.extra;
                String text = commentitem.buildShareText(sessionManager);
                ShareEntry shareentry = findEntry(feeditem.entryId, feeditem.entryType);
                shareDialog.showShare(shareentry, text, commentitem.id);
            } else
            {
                // The repost continues in onActivityResult once the login screen returns.
                Intent intent = new Intent(fragmentactivity, LoginActivity.class);
                startActivityForResult(intent, 1003);
            }
        }
    }

    public ListView getListView()
    {
        return listView;
    }

    protected void onSetup()
    {
    }

    @Override
    protected boolean requiresLogin()
    {
        // Example: user_id 15 means no login is needed, while user_id 0 means a session is
        // required.
        return userId <= 0L;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        // Read before super.onActivityCreated because initViews creates the source from these
        // values; missing arguments leave both at 0.
        Bundle args = getArguments();
        if(args != null)
        {
            userId = args.getLong("user_id", 0L);
            updateType = args.getInt("update_type", 0);
        }
        onSetup();
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(requestCode == 1003)
        {
            if(pendingItem != null)
            {
                FeedItem feeditem = pendingItem;
                // Shares only if login succeeded and no share dialog is already open; pendingItem
                // is left as it was.
                if(sessionManager.isLogin() && !shareDialog.isShowing())
                {
                    CommentItem commentitem = new CommentItem();
                    // Reposts the origin item when there is one, as onRepostClick does.
                    commentitem.id = feeditem.originId > 0L ? feeditem.originId : feeditem.id;
                    commentitem.content = feeditem.content;
                    commentitem.user = feeditem.user;
                    commentitem.extra = feeditem.extra;
                    String text = commentitem.buildShareText(sessionManager);
                    ShareEntry shareentry = findEntry(feeditem.entryId, feeditem.entryType);
                    shareDialog.showShare(shareentry, text, commentitem.id);
                }
            }
        } else
        {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        // Optional progress indicator that setContentVisible toggles.
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    protected int getEmptyIconRes()
    {
        int iconRes;
        // updateType 2, 1 and 3 pick the repin, message and comment icons; any other value,
        // including the default 0, falls back to the general icon.
        if(updateType == 2)
            iconRes = R.drawable.social_error_tip_no_repin;
        else
        if(updateType == 1)
            iconRes = R.drawable.social_error_tip_no_message;
        else
        if(updateType == 3)
            iconRes = R.drawable.social_error_tip_no_comment;
        else
            iconRes = R.drawable.social_error_tip_no_update;
        return iconRes;
    }

    public void refreshIfNeeded()
    {
        // Same login rule as requiresLogin, but it also skips while a load is running or before
        // the source exists.
        if(isViewValid() && dataSource != null && !dataSource.isLoading())
            if(userId > 0L || sessionManager.isLogin())
                reload();
    }
}
