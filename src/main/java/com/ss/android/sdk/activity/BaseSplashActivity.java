/*
 * Times the splash with a Handler on the main thread: onCreate sets waiting and posts
 * SplashDoneRunnable, the time-up path clears waiting and, unless intercepted, moves on through
 * onSplashDone and goNext. goNext does nothing while waiting, so an early call is ignored; an
 * intercepting subclass calls it after the time is up.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.newmedia.R;

/**
 * The launch screen: shows the splash layout for a moment (none for a quick launch or when the
 * subclass wants no splash), then opens getNextIntent() and closes. A subclass may hold the
 * screen after the splash (intercepted) and move on later with goNext().
 */
public abstract class BaseSplashActivity extends BaseActivity
{

    static final long SPLASH_MILLIS = 1500L;

    protected abstract Intent getNextIntent();

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initViews();
        initData();
        waiting = true;
        // For example 1500 ms normally, and 0 when the subclass turns the splash off or reports a
        // quick launch; the zero case still posts, so the next screen opens after onCreate
        // returns.
        long delay = useSplash() && !isQuickLaunch() ? SPLASH_MILLIS : 0L;
        handler.postDelayed(new SplashDoneRunnable(this), delay);
    }

    protected void initViews()
    {
        setContentView(R.layout.splash_activity);
    }

    protected void initData()
    {
    }

    protected boolean useSplash()
    {
        return true;
    }

    protected boolean isQuickLaunch()
    {
        return false;
    }

    /**
     * The splash time is over; by default the app moves on.
     */
    protected void onSplashDone()
    {
        waiting = false;
        goNext();
    }

    void splashTimeUp()
    {
        waiting = false;
        if(!intercepted && !isFinishing())
            onSplashDone();
    }

    /**
     * Opens the next screen and closes the splash, unless the splash is still waiting.
     */
    protected void goNext()
    {
        if(waiting || isFinishing())
            return;
        Intent intent = getNextIntent();
        if(intent != null)
            startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Drops the pending time-up so it can't run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected boolean waiting;
    protected boolean intercepted;
    final Handler handler = new Handler();
}
