/*
 * Loads the next page of subscribers when the last row scrolls into view.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AbsListView;

class SubscribersScrollListener implements AbsListView.OnScrollListener {

  final SubscribersFragment owner;

  SubscribersScrollListener(SubscribersFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    if (totalCount > 0) {
      // Example: first 20, visible 6 and total 26 trigger loadMore if the fetcher has more.
      // loadingMore blocks repeats until onLoadComplete clears it and hides the progress bar shown
      // here.
      if (firstVisible + visibleCount == totalCount && !owner.loadingMore && owner.dataModel.hasMore()) {
        owner.loadingMore = true;
        owner.dataModel.loadMore();
        owner.progressBar.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
