/*
 * Favorite-images list built on ArticleListFragment with load-more turned off. After each tryLoad,
 * it asks an ArticleHostActivity host to refresh its header state for this fragment.
 */
package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ss.android.sdk.ListType;

public class FavoriteImageSimpleFragment extends ArticleListFragment {
    public FavoriteImageSimpleFragment() {
        super(1, ListType.IMAGE);
    }

    @Override
    protected boolean useLoadMore() {
        return false;
    }

    @Override
    protected void tryLoad() {
        super.tryLoad();
        FragmentActivity context = getActivity();
        // Other host activities get no header update.
        if (context instanceof ArticleHostActivity)
            ((ArticleHostActivity) context).updateHeaderState(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
