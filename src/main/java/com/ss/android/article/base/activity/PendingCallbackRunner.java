/*
 * Completes the callback waiting in slot 0 of the activity's jsCallbacks with a null result. The
 * slot is cleared first, so JsResultBridge cannot complete the same callback again.
 */
package com.ss.android.article.base.activity;

// 将待处理的回调以 null 结果完成
final class PendingCallbackRunner implements Runnable {

    final DetailActivity activity;

    PendingCallbackRunner(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringCallback callback = activity.jsCallbacks[0];
        if (callback != null) {
            activity.jsCallbacks[0] = null;
            callback.onResult(null);
        }
    }

}
