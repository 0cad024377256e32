/*
 * Handles bridge messages whose object is a Uri with the host article_impression. It reads the
 * groupid and subjectid query parameters and, when both are positive, records an impression of the
 * group under the category subject_<subjectid>.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.newmedia.app.BridgeMessageHandler;

// 处理文章展现事件
public class ArticleImpressionHandler extends BridgeMessageHandler {

    static {
        // Runs once at class load, adding the host to the superclass's shared supportedHosts
        // collection before any instance exists.
        supportedHosts.add("article_impression");
    }

    public ArticleImpressionHandler(ArticleAppData appData, Context context) {
        super(appData, context);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg != null) {
            try {
                Uri imUri = null;
                if (msg.obj instanceof Uri) {
                    imUri = (Uri) msg.obj;
                }
                if (imUri != null && "article_impression".equals(imUri.getHost())) {
                    // A missing or non-numeric parameter makes parseLong throw, and the empty
                    // catch then records nothing. For example, groupid=12&subjectid=5 records
                    // group 12 under subject_5.
                    long groupId = Long.parseLong(imUri.getQueryParameter("groupid"));
                    long subjectId = Long.parseLong(imUri.getQueryParameter("subjectid"));
                    if (subjectId > 0 && groupId > 0) {
                        String category = "subject_" + subjectId;
                        ((ArticleAppData) appData).recordImpression(category, groupId);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
