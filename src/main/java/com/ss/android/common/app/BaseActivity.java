/*
 * Keeps an active flag from the resume and pause callbacks and answers view validity from
 * isDestroyed. It also turns platform action mode callbacks into support ActionMode hooks that
 * subclasses override.
 */
package com.ss.android.common.app;

import android.support.v7.view.ActionMode;

import com.ss.android.common.image.ImageLoaderHost;

/**
 * The base of the app's screens: tells whether the screen is in the foreground (isActive) and
 * whether its views can still be used (isViewValid, false once it is destroyed).
 */
public class BaseActivity extends AppActivity implements ImageLoaderHost {

    private boolean active;

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so it is true only while the
        // screen is resumed.
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isViewValid() {
        return !isDestroyed();
    }

    /**
     * This and the next two methods are other names for !isViewValid().
     */
    public boolean isActivityGone() {
        return !isViewValid();
    }

    public boolean isActivityDestroyed() {
        return !isViewValid();
    }

    public boolean isViewDestroyed() {
        return !isViewValid();
    }

    /** Asks for a window feature (such as 10, the action mode overlay); call before setContentView. */
    public boolean supportRequestWindowFeature(int featureId) {
        // Only forwards to requestWindowFeature and returns its result.
        return requestWindowFeature(featureId);
    }

    @Override
    public void onActionModeStarted(android.view.ActionMode mode) {
        super.onActionModeStarted(mode);
        // Wraps the platform mode so subclasses handle only the support type; the platform
        // callback still runs first.
        onSupportActionModeStarted(new ActionMode(mode));
    }

    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        super.onActionModeFinished(mode);
        onSupportActionModeFinished(new ActionMode(mode));
    }

    /** Called when an action mode (such as text selection) starts over this screen. */
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    /** Called when an action mode over this screen ends. */
    public void onSupportActionModeFinished(ActionMode mode) {
    }
}
