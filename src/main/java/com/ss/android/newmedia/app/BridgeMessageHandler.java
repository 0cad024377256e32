/*
 * A subclass of SplashHelper that adds nothing and passes its app data and context to the
 * superclass constructor.
 */
package com.ss.android.newmedia.app;

import android.content.Context;

import com.ss.android.newmedia.BaseAppData;

/**
 * The page bridge (SplashHelper) under the name its article subclass gives it.
 */
public class BridgeMessageHandler extends SplashHelper {

    public BridgeMessageHandler(BaseAppData appData, Context context) {
        super(appData, context);
    }
}
