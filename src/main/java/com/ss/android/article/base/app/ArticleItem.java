/*
 * Holds one feed row's data, built from a type code and then filled from an Article by setArticle,
 * with bit tests over the copied flags.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.model.FriendUser;

import java.util.ArrayList;

/**
 * One feed entry. setArticle copies the article's place in the list (its behot time,
 * its tip bits as flags) and its ad id, label and track url; comments and tags start empty, and
 * readStatus -1 means unset.
 */
public class ArticleItem
{
    public int type;
    public String adTrackUrl;
    public int flags;
    public String adLabel;
    public FeedAdInfo user;
    /**
     * Row identity: the article's item key followed by subKey, so one article under two sub keys
     * gives two distinct keys.
     */
    public String key;
    public Article article;
    public String subKey;
    public ArrayList<FriendUser> comments;
    public ArrayList tags;
    public long behotTime;
    public long adId;
    public long publishTime;
    /**
     * digIds and buryIds refer to the article's own arrays, since array assignment shares the
     * reference.
     */
    public int[] digIds;
    public int[] buryIds;
    public boolean showDigg = true;
    public boolean showBury = true;
    public int readStatus = -1;
    public int displayType = 0;
    public boolean pendingShowEvent = false;
    
    public ArticleItem(final int type)
    {
        this.type = type;
        this.user = null;
        this.key = "";
        this.article = null;
        this.subKey = "";
        this.comments = new ArrayList<FriendUser>();
        this.tags = new ArrayList();
    }
    
    public void setArticle(final Article article, final String subKey)
    {
        this.article = article;
        this.subKey = subKey;
        // If getItemKey() yields "42" and subKey is "x", key is "42x".
        this.key = article.getItemKey() + subKey;
        this.behotTime = article.behotTime;
        this.flags = article.tip;
        this.adId = article.adId;
        this.adLabel = article.adLabel;
        this.adTrackUrl = article.adTrackUrl;
        this.digIds = article.digIds;
        this.buryIds = article.buryIds;
        this.publishTime = article.publishTime;
    }
    
    public boolean isArticle()
    {
        // Type 0 marks an article row; the constructor's argument decides it.
        return this.type == 0;
    }
    
    public boolean hasFlagOne()
    {
        // With flags 0x13 (19), hasFlagOne, hasFlagTwo and hasFlagSixteen are all true; with 0x04
        // all three are false.
        return (flags & 1) > 0;
    }
    
    public boolean hasFlagTwo()
    {
        return (flags & 2) > 0;
    }

    public boolean hasFlagSixteen() 
    {
        return (flags & 0x10) > 0;
    }
}
