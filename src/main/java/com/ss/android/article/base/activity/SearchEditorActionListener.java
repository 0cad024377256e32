/*
 * Submits the search from the soft keyboard by calling SearchFragment.isLoading.
 */
package com.ss.android.article.base.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final SearchFragment this$0;

    SearchEditorActionListener(SearchFragment searchfragment) {
        super();
        this$0 = searchfragment;
    }

    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        boolean handled = false;
        // The search action, or actionId 0 (IME_NULL, also sent for a hardware Enter key), submits
        // and consumes the event; other actions return false and get default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == 0)) {
            this$0.isLoading();
            handled = true;
        }
        return handled;
    }
}
