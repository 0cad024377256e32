/*
 * Takes the same request code, result code and data as Activity.onActivityResult, plus the
 * activity that received them, so one handler can serve every screen.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Handles an activity result that belongs to the app as a whole (a platform sign-in, for one);
 * returns true when it took the result.
 */
public interface ActivityResultHandler
{

    public abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
