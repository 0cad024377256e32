/*
 * Posts one ArticleActionRecord as form parameters on a worker thread. When a Handler is given, it
 * reports the outcome to it as message 1005 on success or 1006 otherwise, with the record as obj.
 * Only errors that AppRouter maps to code 13 or 14 are retried.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppRouter;

public class ArticleActionThread extends BaseWorker {

	private final Handler handler;

	private final Context appContext;

	private final ArticleActionRecord record;

	private int retryCount = 1;

	public ArticleActionThread(Context context, Handler handler,
			int actionType, long timestamp, Article article, long adId, int retry) {
		super("ArticleActionThread");
		// Holding the application context keeps the worker from pinning an activity while it runs.
		this.appContext = context.getApplicationContext();
		this.handler = handler;
		this.record = new ArticleActionRecord(actionType, timestamp, article, adId);
		this.retryCount = retry;
	}

	private static boolean sendActionWithRetry(ArticleActionRecord record, Context c, int retry) {
		boolean success = false;
		int retryCount = 0;
		while (retryCount < retry) {
			// Reset on each attempt, so 18 remains when every attempt fails with a retryable error
			// or when no request is made. For example, retry 2 with two such failures returns
			// false with errorCode 18.
			record.errorCode = 18;
			try {
				if (!StringUtils.isEmpty(record.actionName)) {
				    UrlBuilder builder = new UrlBuilder();
				    builder.addParam("action", record.actionName);
                    builder.addParam("group_id", record.article.groupId);
                    if (record.adId > 0) {
                        builder.addParam("ad_id", record.adId);
                    }
                    builder.addParam("item_version", record.itemVersion);
                    builder.addParam("subject_group_id", record.subjectGroupId);
				    String response = NetworkUtils.executePost(20 * 1024,
							"http://ib.feed.example/2/article/item_action/", builder.build());
					// A non-empty response counts as success; a null or empty one still ends the
					// loop without a retry.
					if (response != null && response.length() > 0)
						success = true;
				}
				break;
			} catch (Throwable e) {
				int errorCode = AppRouter.getErrorCode(c, e);
				boolean ioException = 
						errorCode == 13 ||
						errorCode == 14;
				if (ioException) {
					retryCount++;
					continue;
				} else {
					record.errorCode = errorCode;
					break;
				}
			}
		}
		return success;
	}

	@Override
	public void run() {
		boolean succ = sendActionWithRetry(record, appContext, retryCount);
		int msgType = succ ? 1005 : 1006;
		if (handler != null) {
			Message msg = handler.obtainMessage(msgType, record);
			handler.sendMessage(msg);
		}
	}
}
