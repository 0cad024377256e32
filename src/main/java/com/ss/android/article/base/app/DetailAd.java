/*
 * Plain fields filled by the caller; isValid accepts only a positive id, so an id of 0 or below
 * means there is no ad.
 */
package com.ss.android.article.base.app;

/**
 * The ad a detail page shows in its header: its id, the url that counts its shows, and the event
 * labels logged when it comes into view.
 */
public class DetailAd {
    public long id;
    public String trackUrl;
    public String showLabel;
    public String impressionLabel;

    public boolean isValid() {
        return id > 0L;
    }
}
