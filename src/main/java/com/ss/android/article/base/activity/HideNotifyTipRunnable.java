/*
 * Delayed task posted by showNotify that hides the fragment's notify banner when it runs.
 */
package com.ss.android.article.base.activity;

class HideNotifyTipRunnable implements Runnable {
	final BaseArticleListFragment fragment;

	HideNotifyTipRunnable(BaseArticleListFragment baseArticleListFragment) {
		this.fragment = baseArticleListFragment;
	}

	@Override
	public void run() {
		this.fragment.hideNotify();
	}
}
