/*
 * Receives load start, load end and list change events from UpdateListManager.
 */
package com.ss.android.sdk.app;

import com.ss.android.newmedia.data.AdItem;

public interface UpdateListListener {
    void onListChanged(boolean refresh, int errorCode, int refreshCount, AdItem tips);

    void onLoadEnd();

    void onLoadStart();
}
