/*
 * Essay list tab without load-more, created with target type 1 and the essay channel; each load
 * attempt also refreshes the host's header.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import com.ss.android.sdk.ListType;

public class EssayListFragment2 extends ArticleListFragment {

    public EssayListFragment2() {
        super(1, ListType.ESSAY);
    }

    @Override
    protected boolean useLoadMore() {
        return false;
    }

    @Override
    protected void tryLoad() {
        // Runs the base load logic first, so the host reads this tab's updated state when it
        // redraws the header.
        super.tryLoad();

        FragmentActivity activity = getActivity();
        if (activity instanceof ArticleHostActivity) {
            ((ArticleHostActivity)activity).updateHeaderState(this);
        }
    }

}
