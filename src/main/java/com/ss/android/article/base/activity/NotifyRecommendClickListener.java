/*
 * Handles a tap on UpdateFragment's recommendation tip, using the fragment's current tipInfo.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.common.event.EventLogger;

class NotifyRecommendClickListener implements View.OnClickListener
{
    final UpdateFragment fragment;

    NotifyRecommendClickListener(UpdateFragment updatefragment)
    {
        fragment = updatefragment;
    }

    @Override
    public void onClick(View view)
    {
        FragmentActivity fragmentactivity = fragment.getActivity();
        if(fragmentactivity != null && fragment.tipInfo != null)
        {
            // The tip is hidden when the app launch succeeds, or when handleClick reports it did
            // not handle the tap; it stays only when the launch fails and handleClick returns
            // true.
            if(AdsAppActivity.start(fragmentactivity, fragment.tipInfo.openUrl, fragment.tipInfo.packageName))
            {
                fragment.notifyRecommendView.setVisibility(View.GONE);
            } else
            {
                boolean handled = fragment.tipInfo.handleClick(fragmentactivity);
                if(!handled)
                    fragment.notifyRecommendView.setVisibility(View.GONE);
            }
            // Logged for every tap that has a tip, whatever the outcome.
            EventLogger.onEventWithValue(fragmentactivity, "notify", "tips_click", fragment.tipInfo.id, 0L);
        }
    }
}
