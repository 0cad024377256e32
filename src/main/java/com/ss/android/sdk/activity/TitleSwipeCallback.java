/*
 * Each query also acts: answering true means onBackPressed has already been called for that swipe.
 */
package com.ss.android.sdk.activity;

import com.ss.android.common.ui.view.SwipeCallback;

/**
 * Closes a title screen on a rightward swipe, or on any swipe in full swipe mode.
 */
class TitleSwipeCallback implements SwipeCallback
{

    TitleSwipeCallback(BaseTitleActivity basetitleactivity)
    {
        activity = basetitleactivity;
    }

    public boolean canSwipeLeft()
    {
        // Outside full swipe mode a leftward swipe is refused and the screen stays.
        if(!activity.isFullSwipeMode())
            return false;
        activity.onBackPressed();
        return true;
    }

    public boolean canSwipeRight()
    {
        activity.onBackPressed();
        return true;
    }

    final BaseTitleActivity activity;
}
