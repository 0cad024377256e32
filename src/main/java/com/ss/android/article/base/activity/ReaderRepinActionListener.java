/*
 * Receives load results from the repin user list loader of PgcReaderFragment and tests for a
 * finished, failed load while the fragment is active.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ListLoadListener;

class ReaderRepinActionListener implements ListLoadListener {

    final PgcReaderFragment readerFragment;

    ReaderRepinActionListener(PgcReaderFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public void onListLoaded(boolean loading, boolean changed, int error) {
        if (!loading && readerFragment.isActive() && error != 0) {

        }
    }

}
