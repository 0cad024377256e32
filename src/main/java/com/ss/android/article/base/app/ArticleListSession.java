/*
 * Holds the mutable state of one article list keyed by id: loaded and pending items, paging
 * cursors, refresh flags, selection and scroll indices, plus an optional header and footer item.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

import com.ss.android.sdk.app.ListState;

public class ArticleListSession {
    public final long id;
    public String title;
    public String summary;
    public long timestamp;

    public boolean hasMore = false;
    public boolean isRefreshing = false;
    public ListState pendingLoad = null;

    public final List items = new ArrayList(); 
    public final List pendingItems = new ArrayList();
    public int pageIndex = 0;
    public final List selectedItems = new ArrayList();

    /**
     * The four scroll indices start at -1 until a position is stored.
     */
    public int firstIndex = -1;
	public int lastIndex = -1;
	public int anchorIndex = -1;
	public int visibleCount = -1;

    public String lastCursor = null;
    public String nextCursor = null;

    public boolean loaded;
    public boolean refreshing;
    public boolean isEmpty = false;

    public NonNullJsonItem header = null;
    public ImageAdItem footer = null;
	
    public ArticleListSession(long id) {
        this.id = id;
    }
}
