/*
 * Forwards page-finished and URL-override events from the WebView to DetailActivity through a weak
 * reference, and keeps two view tags that track history updates. After any page outside the
 * bundled article assets finishes, it injects a script that checks whether the body text is empty.
 * The script reports the result by navigating to a check_empty_content URL with flag 1 for empty
 * and 0 otherwise.
 */
package com.ss.android.article.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.article.base.R;
import com.ss.android.common.util.AppLogger;

import java.lang.ref.WeakReference;

// 通过弱引用将回调转发给 DetailActivity
final class DetailWebViewClient extends WebViewClient {

    final WeakReference activityRef;

    public DetailWebViewClient(DetailActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // 标记历史记录是否已被更新过不止一次
        if (view.getTag(R.id.webview_history_key) == Boolean.TRUE) {
            view.setTag(R.id.webview_mul_history_key, true);
        } else {
            view.setTag(R.id.webview_mul_history_key, null);
        }
        // Set after the check, so the first update leaves the multi-history tag null and only the
        // second and later updates set it true.
        view.setTag(R.id.webview_history_key, true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (!url.startsWith("file:///android_asset/article/")) {
                view.loadUrl("javascript:try {var s = document.body.innerText; if (s != null) s = s.trim(); var flag = 0; if (s == null || s == '') flag = 1; window.location = 'bytedance://check_empty_content?flag=' + flag; } catch (e){};");
            }
        } catch (Exception e) {
        }
        // Runs after the script injection, and also when the injection throws, because that
        // exception is swallowed.
        DetailActivity activity = (DetailActivity) activityRef.get();
        if (activity != null) {
            activity.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.debug("DetailActivity", "onReceivedError " + errorCode + " " +
                description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DetailActivity activity = (DetailActivity) activityRef.get();
        if (activity != null) {
            return activity.shouldOverrideUrl(view, url);
        } else {
            // With the activity gone, returning false lets the WebView load the URL itself.
            return false;
        }
    }

}
