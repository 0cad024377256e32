/*
 * Preloads web-type articles one at a time into the supplied WebView. addToPreloadCache queues
 * eligible articles in a ten-entry LruCacheMap keyed by groupId, and preloadNext starts the least
 * recently queued one not loaded within the last five hours. PreloadWebViewClient then calls
 * onPreloadFinished, which records the load time and starts the next one. Loading runs only while
 * resumed, not destroyed, online and with no load in flight.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.ImpressionTracker;

import java.util.Iterator;
import java.util.Map;

public class WebArticlePreloader implements LifecycleListener {
	private static final String TAG = "WebArticlePreloadHelper";
	/**
	 * 5 * 3600 * 1000 = 18,000,000 ms, which is five hours; the product fits in an int before
	 * widening.
	 */
	private static final long REPRELOAD_MAX_AGE = 5 * 3600 * 1000;

	private boolean isDestroyed = false;
	private boolean isResumed = false;

	Context context;
	LruCacheMap preloadCache = new LruCacheMap(10, 16);
	ImpressionTracker netState;

	WebView webView;

	boolean isLoading = false;
	Article currentPreload = null;

	public WebArticlePreloader(Context context, ImpressionTracker netState, WebView webView) {
		this.context = context.getApplicationContext();
		this.netState = netState;

		this.webView = webView;
		// Images are blocked, so a preload fetches the page without its network images.
		this.webView.getSettings().setBlockNetworkImage(true);
		this.webView.setWebViewClient(new PreloadWebViewClient(this));
	}

	/**
	 * issue a preload request to webview. note: this method must called from
	 * ui-thread.
	 */
	private void preloadNext() {
		if (isDestroyed || !isResumed || webView == null || isLoading
				|| preloadCache.isEmpty() || !netState.isNetworkAvailable())
			return;
		long curtime = System.currentTimeMillis();
		Iterator<Map.Entry<Long, Article>> iterator = preloadCache.entrySet().iterator();
		while (iterator.hasNext()) {
			Article info = iterator.next().getValue();
			// Iterates from the least recently queued entry, and every entry passed over, because
			// it is not a web article or was loaded under five hours ago, is removed for good. For
			// example, an article loaded 2 hours ago is dropped, while one loaded 6 hours ago is
			// loaded.
			if (info.isWebArticle() && curtime - info.webTypeLoadTime >= REPRELOAD_MAX_AGE) {
				iterator.remove();
				currentPreload = info;
				isLoading = true;
				if (AppLogger.isDebug()) {
					AppLogger.debug(TAG, "preload web type: " + info.articleUrl);
				}
				webView.loadUrl(info.articleUrl);
				return;
			} else {
				iterator.remove();
			}
		}
	}

	public void addToPreloadCache(Article info) {
		if (info.isWebArticle() && info.shouldPreload(netState.getNetworkType()) && info != currentPreload) {
			// Removing first moves a re-queued article to the newest end of the order.
			preloadCache.remove(info.groupId);
			preloadCache.put(info.groupId, info);
		}
		preloadNext();
	}

	/**
	 * Runs when a page finishes or fails. Only a completed load records webTypeLoadTime, both in
	 * memory and in the database.
	 */
	void onPreloadFinished(boolean complete, String url) {
		Article info = currentPreload;
		// Cleared before preloadNext, which would otherwise return at once while isLoading is set.
		currentPreload = null;
		isLoading = false;

		if (info != null)
			preloadCache.remove(info.groupId);

		if (info != null && url != null) {
			if (AppLogger.isDebug())
				AppLogger.debug(TAG, "preload web done " + info.groupId + " " + complete
						+ " " + url);
			if (complete) {
				info.webTypeLoadTime = System.currentTimeMillis();
				DBHelper.getInstance(context).updateWebLoadTime(info.groupId,
						info.webTypeLoadTime);
			}
		}

		preloadNext();

		if (!isLoading && webView != null)
			webView.clearView();
	}

	@Override
	public void onResume() {
		isResumed = true;
		preloadNext();
	}

	@Override
	public void onPause() {
		isResumed = false;
	}

	@Override
	public void onStop() {
		isResumed = false;
	}

	@Override
	public void onDestroy() {
		isDestroyed = true;
		isResumed = false;
	}
}
