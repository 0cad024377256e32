/*
 * Forwards every finished edit of the search input to the fragment's moveHeldItem. The
 * before-change and on-change callbacks do nothing, so the fragment only reacts once an edit has
 * been applied.
 */
package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search buttons, hot words and results in step with the search input as it changes.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.moveHeldItem();
    }
}
