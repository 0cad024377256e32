/*
 * Passes each poll state down a chain of default methods to an empty end, and answers the activity
 * question through hasMoreData.
 */
package com.ss.android.sdk.app;

/**
 * Listener of a BasePollManager: gets the new state after each poll and tells whether it is still
 * active, which keeps the timer running. BasePollManager calls onStateChanged and isActive; the
 * other spellings listeners override follow from them.
 */
public interface PageStateCallback
{

    default void onStateChanged(int state)
    {
        onAction(state);
    }

    default void onAction(int state)
    {
        onDataRefreshed(state);
    }

    default void onDataRefreshed(int state)
    {
    }

    default boolean isActive()
    {
        return hasMoreData();
    }

    /**
     * If neither isActive nor hasMoreData is overridden, the answer is false, so such a listener
     * does not keep the timer running.
     */
    default boolean hasMoreData()
    {
        return false;
    }
}
