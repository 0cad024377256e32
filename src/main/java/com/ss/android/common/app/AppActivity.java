package com.ss.android.common.app;

/**
 * An activity that tells whether it is in the foreground (resumed).
 */
public interface AppActivity {

    boolean isActive();
}
