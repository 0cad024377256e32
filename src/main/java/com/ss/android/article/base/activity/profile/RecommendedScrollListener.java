/*
 * Loads the next page of recommended entries when the list is scrolled to its end.
 */
package com.ss.android.article.base.activity.profile;

import android.widget.AbsListView;

class RecommendedScrollListener implements AbsListView.OnScrollListener {

  final RecommendedFragment owner;

  RecommendedScrollListener(RecommendedFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    if (totalCount > 0) {
      // The last row is visible when first plus visible equals total, for example 10 + 5 = 15.
      // loadingMore blocks repeat calls until onLoadComplete clears it.
      if (firstVisible + visibleCount == totalCount && !owner.loadingMore && owner.dataModel.hasMore()) {
        owner.loadingMore = true;
        owner.dataModel.loadMore();
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
