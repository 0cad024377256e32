/*
 * Base fragment for social update lists backed by an UpdateListManager. onCreateView inflates the
 * layout, finds the list (pull-to-refresh or plain) and adds the footer. onActivityCreated then
 * runs initViews, which builds the source and adapter and wires the listeners; it then draws the
 * footer state and registers with the source, so methods that read dataSource need it to have run.
 * Loads start in requestData or loadMoreIfAtBottom. The source answers through onLoadStart,
 * onListChanged and onLoadEnd, which copy its items into the shared list, update the footer, empty
 * view and notices, and pass results to ResultListeners.
 */
package com.ss.android.sdk.activity.social;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.menu.ActionMenu;
import com.ss.android.common.menu.ActionMenuItem;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.DataLoadListener;
import com.ss.android.newmedia.app.ListExposureHelper;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.ShareDialog;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.UpdateListListener;
import com.ss.android.sdk.app.UpdateListManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SocialListFragment extends BaseFragment
        implements DataLoadListener, UpdateListListener
{

    /**
     * ResultListeners added through addListener; null entries are skipped when notifying.
     */
    protected ObserverList listeners = new ObserverList();
    /**
     * The same list object is handed to the adapter in initViews, so reloadList refills it in
     * place rather than replacing it.
     */
    protected final List items = new ArrayList();
    protected boolean nightMode;
    /**
     * Fixed at construction; when false, refreshView stays null, which is why each use of
     * refreshView checks for null.
     */
    protected final boolean withPullToRefresh;
    /**
     * Taken from requestData's argument when a load really starts and cleared in onListChanged;
     * while true, the update-count notice is skipped.
     */
    protected boolean refreshing;
    protected ListView listView;
    protected PullToRefreshListView refreshView;
    protected BaseAdapter adapter;
    protected UpdateListManager dataSource;
    protected View rootView;
    protected SessionManager sessionManager;
    protected View emptyView;
    protected ImageView emptyImage;
    protected TextView loginButton;
    protected TextView addFriendButton;
    protected SocialFooterController footerController;
    protected TextView footerText;
    protected TextView footerMore;
    protected BaseAppData appSettings;
    protected TextView notifyView;
    protected ShareDialog shareDialog;
    /**
     * Created lazily in checkExposure once an activity is available, and released in onDestroy.
     */
    protected ListExposureHelper impressionHelper;
    /**
     * One shared instance, so showNotify can cancel an earlier pending hide with removeCallbacks.
     */
    protected Runnable hideNotifyTask = new HideNotifyRunnable(this);
    /**
     * Holds the digg (1), bury (2) and repost (3) items; MenuItemClickListener switches on these
     * ids.
     */
    protected ActionMenu actionMenu;
    protected ActionMenuItem diggItem;
    protected ActionMenuItem buryItem;
    protected ActionMenuItem deleteItem;

    protected SocialListFragment()
    {
        this(true);
    }

    protected SocialListFragment(boolean pullToRefresh)
    {
        nightMode = false;
        refreshing = false;
        withPullToRefresh = pullToRefresh;
    }

    void hideNotify()
    {
        // Called by hideNotifyTask when its delay ends; does nothing without a valid view or a
        // notice bar.
        if(isViewValid() && notifyView != null)
            notifyView.setVisibility(View.GONE);
    }

    @Override
    public void checkExposure(int firstVisible, int visibleCount)
    {
        // The helper needs an activity, so with none yet the check is skipped rather than failing.
        if(impressionHelper == null)
        {
            FragmentActivity fragmentactivity = getActivity();
            if(fragmentactivity == null)
                return;
            impressionHelper = new ListExposureHelper(fragmentactivity);
        }
        if(listView != null)
            impressionHelper.checkExposure(listView, firstVisible, visibleCount);
    }

    public void addListener(ResultListener resultlistener)
    {
        listeners.add(resultlistener);
    }

    protected abstract void logEvent(String label);

    /**
     * Shows a short notice for duration milliseconds; a new notice cancels the pending hide so the latest
     * one gets its full time.
     */
    protected void showNotify(String text, long duration)
    {
        if(!isViewValid() || notifyView == null || text == null)
            return;
        // onListReady is a subclass hook run before each notice is shown; the base version does
        // nothing.
        onListReady();
        notifyView.removeCallbacks(hideNotifyTask);
        notifyView.setText(text);
        notifyView.setVisibility(View.VISIBLE);
        // With showToast's 1500 ms, a notice at time t and another at t+1000 leave the second
        // visible until t+2500.
        notifyView.postDelayed(hideNotifyTask, duration);
    }

    protected abstract void applyVote(boolean digg);

    /**
     * Copies items from the data source; with notifyAdapter set it also notifies the adapter and scrolls to
     * position selection, where selection may equal the count and -1 skips scrolling.
     */
    protected void reloadList(boolean notifyAdapter, int selection)
    {
        // Clearing and then refilling keeps the adapter's list reference valid.
        items.clear();
        items.addAll(dataSource.getItems());
        if(notifyAdapter)
        {
            adapter.notifyDataSetChanged();
            // With 10 rows, selection 10 still scrolls, to position 10 just past the last row,
            // while -1 or 11 leaves the position alone.
            if(selection >= 0 && selection <= adapter.getCount())
                listView.setSelection(selection);
        }
    }

    @Override
    public void onListChanged(boolean refresh, int errorCode, int refreshCount, AdItem tips)
    {
        if(isViewValid())
        {
            // Captured before the reload so the first fill of an empty list is not reported as new
            // updates.
            boolean wasEmpty = items.isEmpty();
            if(refresh)
                reloadList(true, -1);
            // The checks run in order and the first match wins: error, then new updates, then a
            // non-refresh load with nothing new, then any remaining tips.
            if(errorCode > 0)
            {
                showToast(getString(R.string.ss_error_unknown));
            } else
            if(refreshCount > 0)
            {
                listView.setSelection(0);
                // Example: refreshCount 3 with 5 rows already shown, no tips and refreshing false
                // shows the update pattern formatted with 3; tips for which canHandleError returns
                // true suppress it.
                if((tips == null || !canHandleError(tips)) && !wasEmpty && !refreshing)
                    showToast(String.format(getString(R.string.ss_pattern_update), new Object[] {
                            Integer.valueOf(refreshCount)
                    }));
            } else
            if(refreshCount == 0 && !refresh)
            {
                // A non-refresh load that adds nothing shows the rest tip, unless the list was
                // empty before.
                if((tips == null || !canHandleError(tips)) && !wasEmpty)
                    showRestTip();
            } else
            if(tips != null)
            {
                // The result is ignored here; only what the subclass's canHandleError does itself
                // has an effect.
                canHandleError(tips);
            }
            refreshFooter();
        }
        // Reset even without a view, so a later load does not keep suppressing its update notice.
        refreshing = false;
        // Listeners are told even when the view is gone.
        for(ResultListener resultlistener : (Iterable<ResultListener>) listeners)
        {
            if(resultlistener != null)
                resultlistener.onResult(refresh, errorCode, refreshCount, tips);
        }
    }

    /**
     * Returning true suppresses the update-count and rest notices in onListChanged; the base class
     * never does.
     */
    protected boolean canHandleError(AdItem additem)
    {
        return false;
    }

    protected abstract int getFooterLayoutId();

    protected abstract BaseAdapter createAdapter(Context context, List list);

    /**
     * Every text notice here uses the notice bar for 1500 ms.
     */
    protected void showToast(String text)
    {
        showNotify(text, 1500L);
    }

    /** Shows an adapter's notice (its text) in the list's notice bar. */
    public void showToast(int iconRes, int textRes)
    {
        showToast(getString(textRes));
    }

    /**
     * Hook called from refreshFooter with the current loading state; empty in the base class.
     */
    protected void setContentVisible(boolean loading)
    {
    }

    /**
     * Hook that onHiddenChanged consults to start a fresh load when the fragment is shown again;
     * false here.
     */
    protected boolean shouldShowEmptyHint(Context context)
    {
        return false;
    }

    protected abstract UpdateListManager createSource(Context context);

    /**
     * Called by requestData before its network and login checks, so it runs even when the request
     * is then refused.
     */
    protected abstract void loadData();

    /**
     * Hook reached from MenuItemClickListener for action id 4; empty here.
     */
    protected void onBeforeLoad()
    {
    }

    /**
     * A load in progress hides the empty view. With no items: login icon and button if
     * login is missing, else network icon, else the empty icon with the add-friend button.
     */
    protected void updateEmptyView(boolean loading)
    {
        // Only the no-data branch with login and network in place shows the add-friend button; the
        // other no-data branches hide it.
        int addFriendVisibility = View.GONE;
        if(isViewValid())
        {
            if(loading)
            {
                emptyView.setVisibility(View.GONE);
            } else
            if(items.isEmpty())
            {
                // Without an activity the network check is skipped, and the plain empty icon is
                // shown.
                FragmentActivity fragmentactivity = getActivity();
                int loginVisibility;
                if(requiresLogin() && !sessionManager.isLogin())
                {
                    emptyImage.setImageResource(getNoLoginIconRes());
                    loginVisibility = View.VISIBLE;
                } else
                if(fragmentactivity != null && !NetworkUtils.isNetworkAvailable(fragmentactivity))
                {
                    emptyImage.setImageResource(getNoNetworkIconRes());
                    loginVisibility = View.GONE;
                } else
                {
                    emptyImage.setImageResource(getEmptyIconRes());
                    loginVisibility = View.GONE;
                    addFriendVisibility = View.VISIBLE;
                }
                // Both buttons are optional in the layout, so each is null-checked.
                if(loginButton != null)
                    loginButton.setVisibility(loginVisibility);
                if(addFriendButton != null)
                    addFriendButton.setVisibility(addFriendVisibility);
                emptyView.setVisibility(View.VISIBLE);
            } else
            {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    protected void requestData(boolean refreshing)
    {
        if(!isViewValid())
            return;
        // A load already in progress is not restarted; j is called on refreshView when present,
        // and a loading notice is shown.
        if(dataSource.isLoading())
        {
            if(refreshView != null) {
                refreshView.j();
            }
            showToast(getString(R.string.ss_hint_loading));
            return;
        }
        FragmentActivity fragmentactivity = getActivity();
        loadData();
        // Refusal order: no network first, then missing login; each calls j on refreshView and
        // shows its own notice without touching the source.
        if(!NetworkUtils.isNetworkAvailable(fragmentactivity))
        {
            if(refreshView != null) {
                refreshView.j();
            }
            showToast(getString(R.string.ss_error_no_connections));
        } else
        if(requiresLogin() && !sessionManager.isLogin())
        {
            if(refreshView != null) {
                refreshView.j();
            }
            showToast(getString(R.string.ss_hint_not_login));
        } else
        {
            // Recorded only when a load really starts, so onListChanged sees the flag for this
            // load.
            this.refreshing = refreshing;
            dataSource.loadLatest();
        }
    }

    protected abstract int getLayoutResId();

    /**
     * Subclasses return true to make LoginClickListener add the "check_first_auth" extra.
     */
    protected boolean needsAuthCheck()
    {
        return false;
    }

    /**
     * Because nightMode starts false, day styling is applied only after a switch back from night;
     * the first resume in day mode changes nothing.
     */
    protected void checkThemeChange()
    {
        boolean night = appSettings.isNightModeToggled();
        if(nightMode != night)
        {
            nightMode = night;
            applyNightMode();
        }
    }

    protected abstract void onRepostClick();

    protected void onListReady()
    {
    }

    /**
     * Order matters: dataSource must exist before reloadList reads it, and items is filled with
     * notifyAdapter false because adapter is still null at that point.
     */
    protected void initViews()
    {
        FragmentActivity fragmentactivity = getActivity();
        sessionManager = SessionManager.getInstance();
        appSettings = BaseAppData.getInstance();
        dataSource = createSource(fragmentactivity);
        items.clear();
        reloadList(false, -1);
        adapter = createAdapter(fragmentactivity, items);
        // Adapters that also act as recycler or lifecycle listeners are wired in, so they receive
        // view recycling and fragment lifecycle events.
        if(adapter instanceof AbsListView.RecyclerListener)
            listView.setRecyclerListener((AbsListView.RecyclerListener)adapter);
        if(adapter instanceof LifecycleListener)
            registerLifecycleListener((LifecycleListener)adapter);
        listView.setAdapter(adapter);
        if(refreshView != null)
            refreshView.setOnRefreshListener(new PullRefreshListener(this));
        if(addFriendButton != null)
            addFriendButton.setOnClickListener(new FollowClickListener(this));
        if(loginButton != null)
            loginButton.setOnClickListener(new LoginClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        shareDialog = new ShareDialog(getActivity());
        actionMenu = new ActionMenu(getActivity());
        // Ids 1 to 4 are what MenuItemClickListener switches on; only digg, bury and repost are
        // added to the menu here.
        diggItem = new ActionMenuItem(1, getString(R.string.ss_action_digg), null);
        buryItem = new ActionMenuItem(2, getString(R.string.ss_action_bury), null);
        deleteItem = new ActionMenuItem(4, getString(R.string.ss_action_delete), null);
        ActionMenuItem repostItem = new ActionMenuItem(3, getString(R.string.ss_action_repost), null);
        actionMenu.addItem(diggItem);
        actionMenu.addItem(buryItem);
        actionMenu.addItem(repostItem);
        actionMenu.setOnItemClickListener(new MenuItemClickListener(this));
        Bundle bundle = getArguments();
        int selection;
        // With the "use_cached_list" argument, the list is shown again and scrolled to the
        // source's update count, for example position 4 for a count of 4. Without the argument, or
        // with a negative count, the second reload is skipped.
        if(bundle != null && bundle.getBoolean("use_cached_list", false))
            selection = dataSource.getUpdateCount();
        else
            selection = -1;
        if(selection >= 0)
            reloadList(true, selection);
    }

    protected void showRestTip()
    {
        showToast(getString(R.string.ss_have_a_rest));
    }

    protected boolean requiresLogin()
    {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        // initViews needs the views from onCreateView and an activity, and both are in place here;
        // registering with the source last means its callbacks find the adapter and footer ready.
        super.onActivityCreated(bundle);
        initViews();
        refreshFooter();
        dataSource.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(getLayoutResId(), viewgroup, false);
        rootView = view;
        notifyView = (TextView) view.findViewById(R.id.notify_view);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView)view.findViewById(R.id.empty_view_image);
        addFriendButton = (TextView) view.findViewById(R.id.social_btn_update_addfriend);
        loginButton = (TextView) view.findViewById(R.id.social_btn_login);
        // With pull-to-refresh, R.id.listview must be a PullToRefreshListView, and its inner
        // ListView is used; otherwise the id must name a plain ListView.
        if(withPullToRefresh)
        {
            refreshView = (PullToRefreshListView) view.findViewById(R.id.listview);
            listView = refreshView.getRefreshableView();
        } else
        {
            listView = (ListView)view.findViewById(R.id.listview);
        }
        // Inflated against listView for its layout params, but attached only through
        // addFooterView.
        View footerView = layoutinflater.inflate(getFooterLayoutId(), listView, false);
        footerText = (TextView) footerView.findViewById(R.id.ss_text);
        footerMore = (TextView) footerView.findViewById(R.id.ss_more);
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        footerController = new SocialFooterController(this, footerContent);
        // Added before initViews sets the adapter, which older ListView versions require; the
        // footer is not selectable.
        listView.addFooterView(footerView, null, false);
        footerController.hide();
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Releases the exposure helper and drops the menu and dialog that were built with the
        // activity.
        if(impressionHelper != null)
            impressionHelper.release();
        impressionHelper = null;
        actionMenu = null;
        shareDialog = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Acts only when the fragment becomes visible while resumed; hiding does nothing.
        if(!hidden && isResumed())
        {
            FragmentActivity fragmentactivity = getActivity();
            if(fragmentactivity != null && NetworkUtils.isNetworkAvailable(fragmentactivity))
            {
                // Both checks can fire: a fresh loadLatest when the subclass asks for it and
                // nothing is loading, then refreshIfEmpty whenever login is not needed or is
                // present.
                if(shouldShowEmptyHint(fragmentactivity) && (!requiresLogin() || sessionManager.isLogin()) && !dataSource.isLoading())
                    dataSource.loadLatest();
                if(!requiresLogin() || sessionManager.isLogin())
                    dataSource.refreshIfEmpty();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(!isHidden() && (!requiresLogin() || sessionManager.isLogin()))
            dataSource.refreshIfEmpty();
        checkThemeChange();
    }

    protected int getEmptyIconRes()
    {
        return R.drawable.social_error_tip_no_update;
    }

    @Override
    public void onLoadStart()
    {
        if(isViewValid())
            refreshFooter();
    }

    @Override
    public void onLoadEnd()
    {
        // Updates only the empty view; then, if the fragment is visible and allowed, lets the
        // source refill an empty list.
        if(isViewValid())
            updateEmptyView(dataSource.isLoading());
        if(isResumed() && !isHidden() && (!requiresLogin() || sessionManager.isLogin()))
            dataSource.refreshIfEmpty();
    }

    protected void refreshFooter()
    {
        boolean loading = dataSource.isLoading();
        // Three states: a refresh in progress calls l on refreshView and hides the footer, a
        // load-more shows the footer's loading state, and no load calls j and hides the footer.
        if(loading)
        {
            if(dataSource.isRefreshing())
            {
                if(refreshView != null)
                    refreshView.l();
                footerController.hide();
            } else
            {
                footerController.showLoading();
            }
        } else
        {
            if(refreshView != null)
                refreshView.j();
            footerController.hide();
        }
        // Runs in every state, so the empty view and the content hook always follow the loading
        // flag.
        updateEmptyView(loading);
        setContentVisible(loading);
    }

    protected int getNoLoginIconRes()
    {
        return R.drawable.nologin_loading;
    }

    protected int getNoNetworkIconRes()
    {
        return R.drawable.social_error_tip_no_network;
    }

    protected void applyNightMode()
    {
        // Reached from checkThemeChange during onResume, when getActivity is non-null.
        Resources resources = getActivity().getResources();
        if(nightMode)
        {
            // Night mode tints the empty icon; the day branch removes any tint by setting a null
            // filter.
            emptyImage.setColorFilter(BaseAppData.getTintFilter());
            if(addFriendButton != null)
            {
                ViewUtils.setBackgroundResource(addFriendButton, R.drawable.error_tip_btn_night);
                addFriendButton.setTextColor(resources.getColor(R.color.error_tip_btn_night));
            }
            if(loginButton != null)
            {
                ViewUtils.setBackgroundResource(loginButton, R.drawable.error_tip_btn_night);
                loginButton.setTextColor(resources.getColor(R.color.error_tip_btn_night));
            }
        } else
        {
            emptyImage.setColorFilter(null);
            if(addFriendButton != null)
            {
                ViewUtils.setBackgroundResource(addFriendButton, R.drawable.error_tip_btn);
                addFriendButton.setTextColor(resources.getColor(R.color.error_tip_btn));
            }
            if(loginButton != null)
            {
                ViewUtils.setBackgroundResource(loginButton, R.drawable.error_tip_btn);
                loginButton.setTextColor(resources.getColor(R.color.error_tip_btn));
            }
        }
    }

    /**
     * Invoked from the footer's load-more click; unlike loadMoreIfAtBottom, it does not check the
     * network or an ongoing load.
     */
    protected void retryLoad()
    {
        dataSource.loadMore();
    }

    /**
     * Only Wi-Fi loads the next page automatically. On other networks the footer offers a more
     * button; with no network or no further pages, the footer stays hidden.
     */
    protected void loadMoreIfAtBottom()
    {
        if(dataSource.isLoading())
            return;
        // Hidden first, so a stale more button disappears when there is nothing to offer.
        footerController.hide();
        if(dataSource.hasMore())
        {
            FragmentActivity fragmentactivity = getActivity();
            if(fragmentactivity != null)
                if(NetworkUtils.isWifi(fragmentactivity))
                    dataSource.loadMore();
                else
                if(NetworkUtils.isNetworkAvailable(fragmentactivity))
                    footerController.showMoreButton();
        }
    }

    protected void reload()
    {
        // Passing false keeps the update-count notice enabled for pull-to-refresh reloads.
        requestData(false);
    }
}
