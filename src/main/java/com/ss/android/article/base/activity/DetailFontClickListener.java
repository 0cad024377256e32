package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The title bar's address field: opens the dialog where the page's address can be edited.
 */
class DetailFontClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailFontClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showAddressDialog();
    }

}
