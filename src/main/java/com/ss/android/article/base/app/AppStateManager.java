/*
 * Static pass-through: getInstance returns HotwordManager's instance for the given context and
 * adds no state of its own.
 */
package com.ss.android.article.base.app;

import android.content.Context;

/**
 * Where the main and search screens reach the shared search state (the hot words) to refresh it
 * when they resume.
 */
public class AppStateManager {
    public static HotwordManager getInstance(Context context) {
        return HotwordManager.getInstance(context);
    }
}
