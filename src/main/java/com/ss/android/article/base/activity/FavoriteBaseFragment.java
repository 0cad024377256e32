/*
 * Shared base for favorites screens that show items in a flow layout inside a pull-to-refresh
 * scroll view rather than a list. initListView wires the scroll view and footer, and setListHost
 * attaches the refresh listener and creates the ImageFlower that the later methods call into.
 * Scroll events, data reloads and lifecycle callbacks are all forwarded to that ImageFlower. The
 * empty view and the host activity's edit control follow whether dataList is empty.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleAdapterConfig;
import com.ss.android.article.base.imageflower.ImageFlower;
import com.ss.android.common.pulltorefresh.PullableScrollView;
import com.ss.android.common.ui.view.FlowScrollView;

public abstract class FavoriteBaseFragment extends BaseArticleListFragment
        implements com.ss.android.common.ui.view.FlowListener {
    protected ImageFlower imageFlower = null;
    protected PullableScrollView pullScrollView;
    protected FlowScrollView flowScrollView;

    protected FavoriteBaseFragment(int listType, com.ss.android.sdk.ListType category) {
        super(listType, category);
    }

    @Override
    public void onFlowScroll(int l, int t, int oldl, int oldt, int result) {
        // imageFlower is null before setListHost runs and after onDestroy, so scroll events in
        // those windows are ignored.
        if (imageFlower != null)
            imageFlower.onScrollChanged();
    }

    @Override
    protected void initListView(View rootView, LayoutInflater inflater) {
        pullScrollView = (PullableScrollView) rootView.findViewById(R.id.listview);
        // The flow view is inflated without a parent and handed to the pull-to-refresh container,
        // which hosts it.
        flowScrollView = (FlowScrollView) inflater.inflate(R.layout.flow_pipe, null);
        pullScrollView.setScrollView(flowScrollView);
        flowScrollView.setFLowListener(this);

        View footerView = rootView.findViewById(R.id.list_footer);
        loadingTextView = (TextView) footerView.findViewById(R.id.ss_text);
        View loadingContainer = footerView.findViewById(R.id.ss_footer_content);
        headerViewHolder = new ListViewHolder(this, loadingContainer);
        headerViewHolder.hide();
    }

    @Override
    protected void setListHost(ArticleAdapterConfig config) {
        pullScrollView.setOnRefreshListener(new FavoriteRefreshListener(this));
        imageFlower = new ImageFlower(activity, this, getView());
    }

    /**
     * autoRefresh is true when the pull gesture triggers this. While a request is in flight
     * (isDataLoaded), only a loading hint is shown, and a manual request closes the pull state at
     * once. Otherwise a replacing load starts.
     */
    protected void onRefreshRequested(boolean autoRefresh) {
        if (autoRefresh)
            imageFlower.scrollTo(0, false);
        if (isDataLoaded) {
            showNotify(getString(R.string.ss_hint_loading), true);
            if (!autoRefresh)
                pullScrollView.onRefreshComplete();
        } else {
            isRefreshing = true;
            loadMore();
        }
    }

    public void updateEmptyView(boolean delay) {
        FragmentActivity context = getActivity();
        if (context == null || !(context instanceof FavoriteActivity))
            return;
        // Runs only inside FavoriteActivity, and only for a visible fragment unless a delayed
        // update is asked for; editing is enabled only when there are items.
        if (!isHidden() || delay)
            ((FavoriteActivity) context).setEditEnabled(!dataList.isEmpty(), delay);
    }

    @Override
    protected void onLoadFinished() {
        refreshList();
    }

    @Override
    protected void onRefresh() {
        pullScrollView.onRefreshComplete();
    }

    @Override
    protected void refreshList() {
        // Rebuilds the flow from scratch from dataList, then syncs the empty view and the edit
        // control.
        imageFlower.clear();
        imageFlower.addItems(dataList);
        if (useLoadMore() && emptyView != null) {
            if (dataList.isEmpty())
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            updateEmptyView(false);
        }
    }

    @Override
    public void checkLoadMoreOnResume() {
        if (!isDataLoaded && (dataList.isEmpty() || pageState.hasMore || pageState.canRefresh))
            loadMore();
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageFlower != null)
            imageFlower.onDestroy();
        imageFlower = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageFlower != null)
            imageFlower.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageFlower != null)
            imageFlower.onStop();
    }
}
