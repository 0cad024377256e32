/*
 * Reports preload page results back to WebArticlePreloader through a weak reference, so the client
 * attached to the WebView does not keep the preloader reachable. Once the preloader is collected,
 * callbacks do nothing.
 */
package com.ss.android.article.base.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.common.util.AppLogger;

import java.lang.ref.WeakReference;

class PreloadWebViewClient extends WebViewClient {

	final WeakReference owner;

	public PreloadWebViewClient(WebArticlePreloader helper) {
		owner = new WeakReference(helper);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView v, String url) {
		// Returning false lets the WebView follow redirects and links by itself.
		return false;
	}

	@Override
	public void onPageFinished(WebView v, String url) {
		WebArticlePreloader helper = (WebArticlePreloader) owner.get();
		if (helper != null)
			helper.onPreloadFinished(true, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AppLogger.debug("WebArticlePreloadHelper", "onReceivedError " + errorCode + " " + description);
		WebArticlePreloader helper = (WebArticlePreloader) owner.get();
		// A failure reports complete as false, with the failing URL.
		if (helper != null)
			helper.onPreloadFinished(false,failingUrl);
	}
}
