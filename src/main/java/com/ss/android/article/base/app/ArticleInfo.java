/*
 * Data holder filled for one group id from the article information answer and read by the detail
 * page; it has no logic. The group id, the related lists and the two ad holders are final and
 * created here, so they are never null, only empty or invalid.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

/**
 * What the article information api says about an article while its detail is shown: the current
 * counts and the user's digg or bury, its share url, whether it was deleted or closed to
 * comments, html and script the page embeds, whether to trigger the page action, and the related
 * news and galleries, and its ads. Counts below 0 mean not given.
 */
public class ArticleInfo {
    public final long groupId;
    public long fetchTime;
    /**
     * Both counts start at -1, so a given count of 0 can be told apart from a missing one.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public boolean userDigg;
    public boolean userBury;
    public String shareUrl;
    public boolean deleted;
    public boolean banComment;
    public String contextHtml;
    public String script;
    public boolean triggerAction;
    /** The readers line of a media article (who favourited or digged it); empty when none. */
    public String actionDesc;
    public final List relatedNews = new ArrayList();
    public final List relatedGallery = new ArrayList();
    /** The page's ads: the image banner and the text link; each is invalid when not given. */
    public final ImageAdItem imageAd = new ImageAdItem();
    public final NonNullJsonItem textAd = new NonNullJsonItem();
    /** The ad whose coming into view is logged: the banner, else the text link; null when none. */
    public DetailAd ad;

    public ArticleInfo(long groupId) {
        this.groupId = groupId;
    }
}
