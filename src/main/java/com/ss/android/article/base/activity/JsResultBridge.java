/*
 * Exposed to page JavaScript. A result string completes the callback waiting in slot 0 of the
 * activity's jsCallbacks.
 */
package com.ss.android.article.base.activity;

import android.webkit.JavascriptInterface;

// 原生JS接口回调
final class JsResultBridge implements StringCallback {

    final DetailActivity activity;

    JsResultBridge(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void onResult(String result) {
        StringCallback callback = activity.jsCallbacks[0];
        if (callback != null) {
            // The slot is cleared before the call, so a later result or PendingCallbackRunner's
            // null finds no callback to complete.
            activity.jsCallbacks[0] = null;
            callback.onResult(result);
        }
    }

}
