/*
 * Lets shared code ask any such screen whether it is in the foreground without knowing its
 * subclass.
 */
package com.ss.android.common.app;

import android.support.v4.app.FragmentActivity;

/**
 * An app screen that tells whether it is in the foreground (resumed); {@link BaseActivity} is
 * the one the screens extend.
 */
public abstract class AppActivity extends FragmentActivity {

    public abstract boolean isActive();
}
