/*
 * Declares the create, start, resume, pause, stop and destroy steps, each with an empty default
 * body.
 */
package com.ss.android.common.lifecycle;

/**
 * An object that follows the life of the screen it is registered with
 * (BaseFragment.registerLifecycleListener); it overrides the steps it cares about.
 */
public interface LifecycleListener {

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
