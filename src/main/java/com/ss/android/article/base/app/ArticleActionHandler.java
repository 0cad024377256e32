/*
 * Sends actions of types 9 and 10 on articles whose groupType is 1 through its own path and hands
 * every other action and message to ItemActionHelper. Such an action is recorded in actionStore at
 * once and mirrored onto the subject group when that group differs. With a network it is also
 * posted by an ArticleActionThread, whose result comes back to handleMsg as message 1005 or 1006.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.app.ItemActionHelper;

public class ArticleActionHandler extends ItemActionHelper {

	public ArticleActionHandler(Context context, ArticleAppData appData, TextView digCountView, 
			TextView buryCountView) {
		super(context, appData, digCountView, buryCountView);
	}

	/**
	 * Both records share one timestamp, so the local entry and the later confirmed entry in
	 * handleMsg carry the same time.
	 */
	private void sendArticleAction(int actionType, Article article, long adId) {
		long curtime = System.currentTimeMillis();
		actionStore.recordAction(actionType, curtime, article);
		if (article.subjectGroupId > 0 && article.subjectGroupId != article.groupId) {
		    Article subject = new Article(article.subjectGroupId);
		    subject.userDigg = (actionType == 9);
		    actionStore.recordAction(actionType, curtime, subject);
		}
		// Without a network only the local records are made; nothing is queued here for later
		// sending.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// The final argument 2 lets the thread try the post at most twice on retryable errors.
			new ArticleActionThread(context, handler, actionType, curtime, article,
					adId, 2).startWork();
		}
	}

	@Override
    protected void updateDiggView(TextView textView, boolean digged) {
	    //nothing here.
	}

	@Override
	public void handleAction(int actionType, ShareEntry group, long adId) {
		Article article = null;
		if (actionType == 9 ||
				actionType == 10) {
			if (group instanceof Article && ((Article)group).groupType == 1) {
				article = (Article)group;
			}
		}

		if (article != null) {
			sendArticleAction(actionType, article, adId);
		} else {
			super.handleAction(actionType, group, adId);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		ArticleActionRecord record = null;
		if (msg.what == 1005 || msg.what == 1006) {
			if (msg.obj instanceof ArticleActionRecord) {
				record = (ArticleActionRecord) msg.obj;
			}
		}
		if (record == null) {
			super.handleMsg(msg);
		} else if (msg.what == 1005 && (
				record.actionType == 9 ||
				record.actionType == 10)) {

			int actionType = record.actionType;

			if (record.article != null) {
				actionStore.recordAction(actionType, record.timestamp, record.article, false);
                if (record.subjectGroupId > 0 && record.subjectGroupId != record.article.groupId) {
                    Article subject = new Article(record.subjectGroupId);
                    subject.userDigg = (actionType == 9);
                    actionStore.recordAction(actionType, record.timestamp, subject, false);
                }
			}

		}
	}
}
