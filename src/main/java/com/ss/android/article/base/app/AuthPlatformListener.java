/*
 * Callback through which an activity receives the platform key picked in the sign-in dialog.
 */
package com.ss.android.article.base.app;

public interface AuthPlatformListener {
    public void onPlatformSelected(String platform);
}
