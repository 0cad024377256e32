/*
 * On each scroll of a detail page's comment list, finds the page's DetailPageViews on the tag of
 * the list's grandparent view and asks the activity to check the ad impression. When the last item
 * is visible, it loads the next comment section. Loading needs a network connection and at least
 * one row besides the headers and footers.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.common.util.NetworkUtils;

final class ListScrollListener implements AbsListView.OnScrollListener {

    final DetailActivity activity;

    ListScrollListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do Nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The page holder is two levels above the list; in any other layout no DetailPageViews is
        // found and the scroll is ignored.
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent = parent.getParent();
        }
        View holderView = null;
        if (parent instanceof View) {
            holderView = (View) parent;
        }
        if (holderView != null) {
            Object object = holderView.getTag();
            DetailPageViews views = null;
            if (object instanceof DetailPageViews) {
                views = (DetailPageViews) object;
            }
            if (views != null) {
                // The ad impression is checked on every scroll, before the bottom check.
                activity.checkAdImpression(views);

                // 判断是否到达列表底部
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Reached when the first visible position plus the visible count covers the
                    // total, for example 8 + 4 >= 12.
                    if (view instanceof ListView) {
                        ListView listView = (ListView) view;
                        // For example, with one header and one footer, a totalItemCount of 2 means
                        // there is no content row, so this returns without loading.
                        if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                            // 只有头尾视图，没有内容，不加载
                            return;
                        }
                    }
                    // 是否有网络连接
                    if (NetworkUtils.isNetworkAvailable(activity.context)) {
                        int section = activity.getNextSectionToLoad(views);
                        // A negative section means there is nothing to load.
                        if (section >= 0) {
                            activity.loadMoreComments(section);
                        }
                    }
                }
            }
        }
    }

}
