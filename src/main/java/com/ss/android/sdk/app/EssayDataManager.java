/*
 * A single eager instance that keeps nothing itself: setCurrentEssay passes the entry on to
 * SessionManager.setCurrentItem.
 */
package com.ss.android.sdk.app;

import com.ss.android.sdk.ShareEntry;

/**
 * The essay a list opens in the essay detail screen.
 */
public class EssayDataManager
{

    private static final EssayDataManager sInstance = new EssayDataManager();

    public static EssayDataManager getInstance()
    {
        return sInstance;
    }

    public void setCurrentEssay(ShareEntry shareentry)
    {
        SessionManager.getInstance().setCurrentItem(shareentry);
    }
}
