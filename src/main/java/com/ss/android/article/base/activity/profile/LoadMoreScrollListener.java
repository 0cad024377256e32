/*
 * Pages a friend list as the user scrolls. On each scroll event it checks whether the last item is
 * visible, then asks the list manager for more items and shows the progress bar.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

        final FriendListBaseFragment fragment;

        LoadMoreScrollListener(FriendListBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // Fires only for a non-empty list whose last row is on screen, for example first 10 +
            // visible 5 == total 15. It also requires that loadingMore is unset and the manager
            // reports more data; setting the flag below blocks repeat calls while that load runs.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                    && !this.fragment.loadingMore
                    && fragment.listModel.hasMoreData()) {
                this.fragment.loadingMore = true;
                fragment.listModel.loadMore();
                this.fragment.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    }
