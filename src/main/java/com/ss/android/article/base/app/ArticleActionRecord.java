/*
 * Snapshot of one article action for sending. The action name comes from SessionManager for the
 * type, and itemVersion and subjectGroupId are copied from the article at construction, so the
 * article must be non-null.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SessionManager;

public class ArticleActionRecord {

	public int actionType;
	public String actionName;
	public long timestamp;

	public long itemVersion;
	public long subjectGroupId;
	public long adId;
	public Article article;

	public int errorCode;

	public ArticleActionRecord(int type, long time, Article article, long adId) {
		actionType = type;
		actionName = SessionManager.getActionName(type);
		timestamp = time;
		itemVersion = article.itemVersion;
		subjectGroupId = article.subjectGroupId;
		this.adId = adId;
		this.article = article;
	}
}
