/*
 * Delayed task that hides the recommendation tip of an UpdateFragment when it runs.
 */
package com.ss.android.article.base.activity;

class HideNotifyRunnable2 implements Runnable
{
    final UpdateFragment fragment;

    HideNotifyRunnable2(UpdateFragment updatefragment)
    {
        fragment = updatefragment;
    }

    @Override
    public void run()
    {
        fragment.hideRecommendTip();
    }
}
