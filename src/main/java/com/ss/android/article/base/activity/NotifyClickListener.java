/*
 * Hides the empty-notify banner on tap and, when a tip is pending, logs the click and acts on the
 * tip once.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.common.event.EventLogger;

class NotifyClickListener implements View.OnClickListener {
	final BaseArticleListFragment fragment;

	NotifyClickListener(BaseArticleListFragment baseArticleListFragment) {
		this.fragment = baseArticleListFragment;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
		FragmentActivity activity = this.fragment.getActivity();
		if (this.fragment.notifyInfo != null && activity != null) {
			EventLogger.onEvent(activity, "notify", "tips_click");
			// When AdsAppActivity.start returns false, the tip handles the click itself; clearing
			// notifyInfo afterwards stops a repeat.
			if (!AdsAppActivity.start(activity, this.fragment.notifyInfo.openUrl, this.fragment.notifyInfo.packageName)) {
				this.fragment.notifyInfo.handleClick(activity);
			}
			this.fragment.notifyInfo = null;
		}
	}
}
