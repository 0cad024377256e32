/*
 * Profile listener variant that also receives one integer count through onCount.
 */
package com.ss.android.sdk.activity.social;

public interface CountListener extends ProfileListener
{

    public abstract void onCount(int i);
}
