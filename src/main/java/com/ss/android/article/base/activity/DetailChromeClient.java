/*
 * Passes WebView chrome events (custom view show and hide, load progress) on to DetailActivity. It
 * holds the activity only through a weak reference, so each callback does nothing once the
 * activity has been collected. Console messages are only logged, and only in debug builds.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.common.util.AppLogger;

import java.lang.ref.WeakReference;

// 通过弱引用将回调转发给 DetailActivity
final class DetailChromeClient extends WebChromeClient {

    /**
     * A raw WeakReference, so get() returns Object and each callback casts the result back to
     * DetailActivity.
     */
    final WeakReference activityRef;

    public DetailChromeClient(DetailActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void onHideCustomView() {
        DetailActivity activity = (DetailActivity) activityRef.get();
        if (activity != null) {
            activity.hideCustomView();
        }
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (AppLogger.isDebug()) {
            AppLogger.verbose("DetailActivity", message + " -- line " + lineNumber);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        DetailActivity activity = (DetailActivity) activityRef.get();
        if (activity != null) {
            activity.onWebProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        DetailActivity activity = (DetailActivity) activityRef.get();
        if (activity != null) {
            activity.showCustomView(view, callback);
        }
    }


    public void onSelectionStart(WebView w) {
    }

}
