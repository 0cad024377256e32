/*
 * Told of each onListChanged call, with the same four arguments.
 */
package com.ss.android.sdk.activity.social;

import com.ss.android.newmedia.data.AdItem;

public interface ResultListener
{

    public abstract void onResult(boolean refresh, int errorCode, int refreshCount, AdItem tips);
}
