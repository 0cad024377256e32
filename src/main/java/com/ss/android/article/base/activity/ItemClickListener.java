/*
 * Turns a click on a list row into the fragment's item action.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a row of the article list: opens the row's item as a row's own click does, with the
 * list's header rows left out of the position.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SpeechArticleListFragment fragment;

    ItemClickListener(SpeechArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts header rows in its positions: with one header, position 3 is item 2 of
        // the data.
        fragment.onItemAction(position - fragment.listView.getHeaderViewsCount(), view);
    }
}
