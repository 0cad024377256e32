/*
 * Delayed task posted by showNotifyTips that hides the fragment's empty-notify banner when it
 * runs.
 */
package com.ss.android.article.base.activity;

class HideNotifyRunnable implements Runnable {
	final BaseArticleListFragment fragment;

	HideNotifyRunnable(BaseArticleListFragment baseArticleListFragment) {
		this.fragment = baseArticleListFragment;
	}

	@Override
	public void run() {
		this.fragment.hideEmptyNotify();
	}
}
