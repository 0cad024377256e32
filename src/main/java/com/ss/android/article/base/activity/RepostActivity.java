/*
 * Starts the shared repost screen for a third-party share platform. Both entry points turn a
 * numeric platform into a platform name and do nothing if there is no match. repostWithDetails
 * also builds the share text from the app's templates and works out whether the article has an
 * image.
 */
package com.ss.android.article.base.activity;

import android.content.Context;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.sdk.activity.BaseRepostActivity;
import com.ss.android.sdk.app.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class RepostActivity extends BaseRepostActivity {
    /**
     * Only 4 to 8 have a name; any other value gives null, which makes both callers return without
     * starting the screen.
     */
    private static String getPlatformName(int platform) {
        String platformName = null;
        switch (platform) {
            case 4:
                platformName = "sina_weibo";
                break;
            case 5:
                platformName = "qzone_sns";
                break;
            case 6:
                platformName = "qq_weibo";
                break;
            case 7:
                platformName = "renren_sns";
                break;
            case 8:
                platformName = "kaixin_sns";
                break;
        }
        return platformName;
    }

    public static void repost(Context context, int platform, ImageInfoItem item) {
        String platformName = getPlatformName(platform);
        if (platformName != null) {
            // A plain item repost has no source group, no preset text and no image flag.
            startRepost(RepostActivity.class, context, platformName, item.groupId, 0, null, false);
        }
    }

    public static void repostWithDetails(Context context, int platform, Article article, long fromGroupId) {
        ArticleAppData appData = ArticleAppData.getInstance2();

        String platformName = getPlatformName(platform);
        if (platformName != null) {
            Map params = new HashMap();
            params.put("title", article.title);
            params.put("share_url", article.getShareUrl(platformName));

            String text = SessionManager.buildShareText(platformName, appData.getShareTemplates(), params);

            // The image is searched in this order: middle image, first entry of imageList, then
            // large image. A later source is tried only while imgUrl is still empty.
            String imgUrl = null;
            if (article.middleImage != null && !StringUtils.isEmpty(article.middleImage.url)) {
                imgUrl = article.middleImage.url;
            }
            if (StringUtils.isEmpty(imgUrl) && article.imageList != null && article.imageList.size() > 0) {
                imgUrl = article.imageList.get(0).url;
            }
            if (StringUtils.isEmpty(imgUrl) && article.largeImage != null) {
                imgUrl = article.largeImage.url;
            }
            boolean hasImage = !StringUtils.isEmpty(imgUrl);

            startRepost(RepostActivity.class, context, platformName, article.groupId, fromGroupId, text, hasImage);
        }
    }
}
