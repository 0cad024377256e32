/*
 * Builds the shared app data from AppContext; the share id is "wx" followed by the app id, giving
 * wx1007.
 */
package com.ss.android.article.c1007news;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.AppContext;

/**
 * The app data of this app: the shared article app data under this app's name and share id.
 */
public class NewsAppData extends ArticleAppData {

    public NewsAppData(AppContext context) {
        super(context, context.getAppName(), "wx" + NewsApplication.APP_ID);
    }
}
