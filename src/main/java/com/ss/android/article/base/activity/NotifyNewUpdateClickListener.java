/*
 * Tapping the new-update notice makes UpdateFragment show its refresh indicator and request data,
 * if its view is still valid.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class NotifyNewUpdateClickListener implements View.OnClickListener
{
    final UpdateFragment fragment;

    NotifyNewUpdateClickListener(UpdateFragment updatefragment)
    {
        fragment = updatefragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.refreshUpdatesFromNotify();
    }
}
