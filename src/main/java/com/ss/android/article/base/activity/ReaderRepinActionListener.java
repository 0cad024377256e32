package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ListLoadListener;

class ReaderRepinActionListener implements ListLoadListener {

    final PgcReaderFragment readerFragment;

    ReaderRepinActionListener(PgcReaderFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public void onListLoaded(boolean hasData, boolean isEmpty, int size) {
        if (!hasData && readerFragment.isActive() && size != 0) {

        }
    }

}
