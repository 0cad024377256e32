/*
 * Switches PgcReaderFragment to its repin tab through showRepinTab when the tab view is clicked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReaderRepinTabClickListener implements View.OnClickListener {

    final PgcReaderFragment readerFragment;

    ReaderRepinTabClickListener(PgcReaderFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public void onClick(View v) {
        readerFragment.showRepinTab();
    }
}
