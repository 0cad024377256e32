/*
 * Search button listener; each tap calls SearchFragment.isLoading, which submits the trimmed text
 * in the search box.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchFragment this$0;

    SearchButtonClickListener(SearchFragment searchfragment) {
        super();
        this$0 = searchfragment;
    }

    public void onClick(View view) {
        this$0.isLoading();
    }
}
