/*
 * Shared click listener for hotword TextViews; it passes the tapped view to
 * SearchFragment.onHotwordClick, which reads its HotwordTag text.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class HotwordClickListener implements View.OnClickListener {
    final SearchFragment this$0;

    HotwordClickListener(SearchFragment searchfragment) {
        super();
        this$0 = searchfragment;
    }

    public void onClick(View view) {
        this$0.onHotwordClick(view);
    }
}
