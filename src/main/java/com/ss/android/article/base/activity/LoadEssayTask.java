/*
 * Background task that loads an essay for EssayImageDetailActivity, trying the activity's local
 * copy before a fetch, and binds the result to the activity's adapter on the main thread.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.article.base.app.EssayImageQueryThread;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.util.AppLogger;
import com.ss.android.sdk.ListType;

class LoadEssayTask extends AsyncTask {
	final EssayImageDetailActivity activity;

	LoadEssayTask(EssayImageDetailActivity essayImageDetailActivity) {
		this.activity = essayImageDetailActivity;
	}

	/**
	 * Expects a Long id and a ListType; fewer than two params returns null.
	 */
	protected ImageInfoItem loadEssay(Object... params) {
		if (params.length < 2) {
			return null;
		}
		long id = Long.valueOf(((Long) params[0]).longValue());
		ListType listType = (ListType) params[1];
		ImageInfoItem essay = this.activity.loadLocalEssay(id, listType);
		if (essay == null) {
			// Fetch errors are logged and yield null, so onPostExecute leaves the activity's essay
			// unchanged.
			try {
				essay = EssayImageQueryThread.fetchEssay(this.activity.context, id, listType);
			} catch (Throwable e) {
				AppLogger.d("EssayImageDetailActivity", "get essay exception: " + e);
				essay = null;
			}
		}
		return essay;
	}

	protected void onEssayLoaded(ImageInfoItem essay) {
		super.onPostExecute(essay);
		if (essay != null) {
			this.activity.essay = essay;
			this.activity.essayListAdapter.bindEssay(this.activity.essay, false, false);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadEssay(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onEssayLoaded((ImageInfoItem) result);
	}
}
