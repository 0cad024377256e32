/*
 * Subclasses implement loadListFromNetwork to fill a ListLoadResult. startLoad tags each load with
 * a new sequence number and starts a ListLoadThread, and the outcome comes back as a message to
 * handleMessage on the UI handler. onRequestFinished drops stale results, replaces or extends
 * items, and updates offset, hasMore, totalCount, cacheToken and the timestamps before telling
 * listeners. A start while loading is ignored.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.AppRouter;

/**
 * A list of users (or other entries) loaded from the server page by page on a background thread:
 * loadData starts again from the first page, loadMore asks for the next one, and every start and
 * end of a load is told to the ListLoadListeners (loading flag, whether the list changed, error
 * code). The callers name several methods in more than one way; the extra names call the first.
 */
public abstract class BaseListManager implements MessageHandler
{

    /**
     * resume() reloads a list older than this.
     */
    static final long RELOAD_INTERVAL = 600000L;

    protected BaseListManager(Context context)
    {
        this.context = context.getApplicationContext();
        items = new ArrayList();
        listeners = new ObserverList();
        handler = new UiHandler(this);
        // -1 means the server has reported no total yet; getTotalCount then counts the loaded
        // items.
        totalCount = -1;
    }

    /**
     * Fills result with items, hasMore, the total, the token and the timestamp, and returns
     * whether it worked. A thrown exception counts as a failure with an error code.
     */
    protected abstract boolean loadListFromNetwork(boolean reload, String cacheToken, int offset, ListLoadResult result)
        throws JSONException;

    /**
     * Lets a list share one object per entry with other lists; by default the page is kept as it
     * came.
     */
    protected List mergeWithCache(List list)
    {
        // A null page becomes an empty list, so the caller can add it and test isEmpty.
        return list != null ? list : new ArrayList();
    }

    /**
     * The entries of a next page that the list does not hold yet; by default all of them.
     */
    protected List excludeExisting(List oldItems, List newItems)
    {
        return newItems;
    }

    protected int getLoadCount(boolean reload, NetworkType networktype)
    {
        return 20;
    }

    protected int getPageSize(boolean reload, NetworkType networktype)
    {
        return getLoadCount(reload, networktype);
    }

    public void loadData()
    {
        startLoad(true);
    }

    public void refresh()
    {
        loadData();
    }

    public void loadMore()
    {
        if(hasMore)
            startLoad(false);
    }

    /**
     * A screen coming back reloads a list that is empty or old.
     */
    public void resume()
    {
        // For example, a list loaded 11 minutes ago reloads on resume; one loaded 5 minutes ago
        // does not unless it is empty; a load in progress blocks both.
        if(!loading && (items.isEmpty() || System.currentTimeMillis() - lastLoadTime > RELOAD_INTERVAL))
            loadData();
    }

    protected void startLoad(boolean reload)
    {
        if(loading)
            return;
        loading = true;
        requestSeq++;
        // A reload asks from offset 0 with the stored cacheToken; a next page asks from the
        // current offset with no token.
        ListLoadResult result = new ListLoadResult(requestSeq, reload, reload ? 0 : offset);
        new ListLoadThread(this, result, reload ? cacheToken : null).start();
        // Listeners hear loading true with no change and no error, so they can show progress.
        notifyResult(false, 0);
    }

    /**
     * Runs on the load thread; the result goes to the UI thread as message 10 (success) or 11.
     */
    void doLoad(ListLoadResult result, String token)
    {
        boolean success;
        try
        {
            success = loadListFromNetwork(result.reload, token, result.offset, result);
        }
        catch(Throwable throwable)
        {
            // Any Throwable from the subclass becomes a failure with a code from AppRouter, so a
            // message is always sent.
            result.errorCode = AppRouter.getErrorCode(context, throwable);
            success = false;
        }
        Message message = handler.obtainMessage(success ? 10 : 11);
        message.obj = result;
        handler.sendMessage(message);
    }

    @Override
    public void handleMessage(Message message)
    {
        if((message.what == 10 || message.what == 11) && message.obj instanceof ListLoadResult)
        {
            ListLoadResult result = (ListLoadResult)message.obj;
            onRequestFinished(result.requestId, message.what == 10, result);
        }
    }

    protected void onRequestFinished(int requestId, boolean success, ListLoadResult result)
    {
        // Each startLoad raises requestSeq, so only the newest request's result counts; an older
        // one leaves loading and the list untouched.
        if(requestId != requestSeq)
            return;
        loading = false;
        if(!success)
        {
            // A failure without a positive code reports 18, and the list, offset and hasMore stay
            // as they were.
            notifyResult(false, result.errorCode > 0 ? result.errorCode : 18);
            return;
        }
        List list = mergeWithCache(result.items);
        if(result.reload)
        {
            items.clear();
            items.addAll(list);
        } else
        {
            items.addAll(excludeExisting(items, list));
        }
        // The offset counts the raw page, not what was kept. For offset 20 and a 20-entry page of
        // which excludeExisting drops 3, the next request starts at 40 while items grows by 17.
        offset = result.offset + (result.items != null ? result.items.size() : 0);
        // An empty page ends paging even if the server said there is more.
        hasMore = result.hasMore && !list.isEmpty();
        // A missing total (negative), token (null or empty) or timestamp (zero) keeps the previous
        // value.
        if(result.totalCount >= 0)
            totalCount = result.totalCount;
        if(result.cacheToken != null && result.cacheToken.length() > 0)
            cacheToken = result.cacheToken;
        if(result.lastTimestamp > 0L)
            lastTimestamp = result.lastTimestamp;
        lastLoadTime = System.currentTimeMillis();
        notifyResult(true, 0);
    }

    protected void notifyResult(boolean changed, int error)
    {
        // Null entries are skipped, and each listener gets the loading flag as it is now, which is
        // false after a finished request.
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
        {
            ListLoadListener listener = (ListLoadListener)iterator.next();
            if(listener != null)
                listener.onListLoaded(loading, changed, error);
        }
    }

    /**
     * Resets the paging state but not loading or requestSeq, so a load already running still adds
     * its result to the cleared list.
     */
    protected void clearItems()
    {
        items.clear();
        offset = 0;
        hasMore = false;
        totalCount = -1;
        cacheToken = null;
        lastLoadTime = 0L;
    }

    public void addListener(ListLoadListener listener)
    {
        listeners.add(listener);
    }

    public void setListener(ListLoadListener listener)
    {
        addListener(listener);
    }

    public void removeListener(ListLoadListener listener)
    {
        listeners.remove(listener);
    }

    public List getItems()
    {
        // A copy, so callers can change it without changing the manager's list.
        return new ArrayList(items);
    }

    public List getData()
    {
        return getItems();
    }

    public List getList()
    {
        return getItems();
    }

    /**
     * The total the server reported, or the number loaded while it has reported none.
     */
    public int getTotalCount()
    {
        // For example, before any reported total, 35 loaded entries give 35; after the server
        // reports 120, it stays 120 until a later report.
        return totalCount >= 0 ? totalCount : items.size();
    }

    public int getCount()
    {
        return getTotalCount();
    }

    public int getLoadedCount()
    {
        return items.size();
    }

    /**
     * The server's time stamp of the list (for "new since" marks).
     */
    public long getLastTimestamp()
    {
        return lastTimestamp;
    }

    public long getUpdateTime()
    {
        return getLastTimestamp();
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public boolean hasMoreData()
    {
        return hasMore();
    }

    public boolean isLoading()
    {
        return loading;
    }

    public boolean isLoadingData()
    {
        return isLoading();
    }

    protected final Context context;
    protected final List items;
    protected final ObserverList listeners;
    protected final UiHandler handler;
    /**
     * The number of the newest load; results carrying another number are ignored.
     */
    protected int requestSeq;
    protected boolean loading;
    protected boolean hasMore;
    protected int offset;
    protected int totalCount;
    protected String cacheToken;
    protected long lastTimestamp;
    /**
     * The wall-clock time of the last successful load, 0 until one finishes and again after
     * clearItems.
     */
    protected long lastLoadTime;
}
