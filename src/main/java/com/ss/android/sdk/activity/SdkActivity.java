/*
 * An activity opts out by returning false from isLifecycleTracked.
 */
package com.ss.android.sdk.activity;

/**
 * An activity that can opt out of the app's lifecycle tracking (resume, pause and push checks).
 */
public interface SdkActivity
{

    public abstract boolean isLifecycleTracked();
}
