/*
 * Base for list fragments that show feed items in a pull-to-refresh ListView through an
 * EssayImageListAdapter. initListView must run before setListHost, because setListHost attaches
 * the adapter and listeners to the listView and pullListView found there. refreshData either
 * starts a load through loadMore or, while one is already running (isDataLoaded), only shows a
 * loading hint. refreshList and updateEmptyState push dataList into the adapter and toggle the
 * empty views.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleAdapterConfig;
import com.ss.android.article.base.app.EssayImageListAdapter;
import com.ss.android.sdk.ListType;

public abstract class ArticleListBase extends BaseArticleListFragment {
    protected PullToRefreshListView pullListView;
    protected ListView listView;
    protected EssayImageListAdapter adapter;

    protected ArticleListBase(int targetEntityType, ListType listType) {
        super(targetEntityType, listType);
    }

    /**
     * Scrolls only when the target row is off screen or is the last visible row, which may be only
     * partly shown. Example: adapter position 3 maps to list row 5, plus 1 header gives 6; with
     * first 2 and last 6, 6 >= last, so the list selects 6. With last 8 the row is fully in view
     * and nothing moves. Negative adapter mappings are ignored.
     */
    protected void scrollToItem(int adapterPosition) {
        if (adapter != null && adapterPosition >= 0 && adapterPosition
                < dataList.size()) {
            int listPosition = adapter.getListPosition(adapterPosition);
            if (listPosition >= 0) {
                // Header views come before adapter rows in ListView positions, so the adapter's
                // index is shifted by their count.
                listPosition += listView.getHeaderViewsCount();
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                if (listPosition < first || (listPosition >= last && listPosition
                        < listView.getCount())) {
                    listView.setSelection(listPosition);
                }
            }
        }
    }

    @Override
    protected void initListView(View rootView, LayoutInflater inflater) {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();

        // The footer row holds the loading text and the load-more content; headerViewHolder wraps
        // that footer content, not a header.
        View footerView = inflater.inflate(R.layout.list_footer, listView, false);
        loadingTextView = (TextView)footerView.findViewById(R.id.ss_text);
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        headerViewHolder = new ListViewHolder(this, footerContent);
        // Added as non-selectable, so taps on the footer don't reach item click handling.
        listView.addFooterView(footerView, null, false);

        listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The footer starts hidden and is shown only when loadMore appends a page.
        headerViewHolder.hide();
    }

    @Override
    protected void setListHost(ArticleAdapterConfig config) {
        // The cast requires subclasses that override createAdapter to still return an
        // EssayImageListAdapter.
        adapter = (EssayImageListAdapter) createAdapter(config);
        registerLifecycleMonitor(adapter);
        // The adapter is also the recycler listener, so it sees row views as the list recycles
        // them.
        listView.setRecyclerListener(adapter);
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new ArticleRefreshListener(this));
        listView.setOnScrollListener(new ArticleScrollListener2(this));
    }

    protected BaseAdapter createAdapter(ArticleAdapterConfig config) {
        return new EssayImageListAdapter(getActivity(), config, this, listAdapter, channel,
                impressionTracker, useLoadMore());
    }

    /**
     * A pull refresh first jumps the list to the top. If a request is already in flight, only a
     * loading notice is shown; otherwise the load runs in refresh mode.
     */
    protected void refreshData(boolean pullToRefresh) {
        if (pullToRefresh) {
            pullListView.l();
            listView.setSelection(0);
        }
        if (isDataLoaded) {
            showNotify(getString(R.string.ss_hint_loading), true);
            if (!pullToRefresh) {
                pullListView.j();
            }
        } else {
            isRefreshing = true;
            loadMore();
        }
    }

    public void updateParentTitle(boolean finishEditMode) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FavoriteActivity) {
            if (!this.isHidden() || finishEditMode) {
                ((FavoriteActivity)activity).setEditEnabled(!dataList.isEmpty(), finishEditMode);
            }
        }
    }

    @Override
    protected void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefresh() {
        pullListView.j();
    }

    @Override
    protected void refreshList() {
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * useLoadMore picks which empty view applies; only the load-more variant also updates the
     * FavoriteActivity title and edit button.
     */
    protected void updateEmptyState() {
        if (useLoadMore()) {
            if (dataList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            updateParentTitle(false);
        } else {
            if (dataList.isEmpty()) {
                recentEmptyView.setVisibility(View.VISIBLE);
            } else {
                recentEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
