/*
 * Switches PgcReaderFragment to its digg tab through showDiggTab when the tab view is clicked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReaderDiggTabClickListener implements View.OnClickListener {

    final PgcReaderFragment readerFragment;

    ReaderDiggTabClickListener(PgcReaderFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public void onClick(View v) {
        readerFragment.showDiggTab();
    }
}
