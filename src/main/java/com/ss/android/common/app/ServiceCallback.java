/*
 * Lets the app act on each of its services as the service is created.
 */
package com.ss.android.common.app;

import android.app.Service;

/**
 * Told when one of the app's services is created.
 */
public interface ServiceCallback {

    void onServiceCreate(Service service);
}
