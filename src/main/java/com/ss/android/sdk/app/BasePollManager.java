/*
 * Polls a count in the background and reports it to registered callbacks. scheduleRefresh decides
 * whether to fetch now, retry in 30 seconds or wait. A fetch bumps sequence, calls startRequest
 * and starts a FetchThread with a TaskResult. executeRequest runs fetchInBackground and posts
 * message 10 on success or 11 on failure. handleMessage passes the task to handleResult, which
 * drops results whose sequence is stale, hands the rest to onResult, notifies listeners and
 * schedules the next poll. forceRefresh and onDataUpdated restart the cycle.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.UiHandler;

import java.util.Iterator;

public abstract class BasePollManager
    implements MessageHandler
{

    protected BasePollManager(Context context)
    {
        sequence = 0;
        listeners = new ObserverList();
        handler = new UiHandler(this);
        currentState = -1;
        lastFetchTime = 0L;
        lastRetryTime = 0L;
        loading = false;
        pollRunnable = new PollRunnable(this);
        appContext = context.getApplicationContext();
    }

    protected abstract void applyData(Object timestamp);

    protected abstract boolean canPoll();

    protected abstract boolean fetchInBackground(TaskResult task);

    protected abstract void onResult(boolean success, int errorCode, Object data);

    protected abstract void startRequest(TaskResult task);

    public void addListener(PageStateCallback callback)
    {
        listeners.add(callback);
    }

    /**
     * Any exception from fetchInBackground counts as failure. The task travels as the message
     * object so that handleResult can match its sequence.
     */
    void executeRequest(TaskResult task)
    {
        boolean success;
        try
        {
            success = fetchInBackground(task);
        }
        catch(Exception exception)
        {
            success = false;
        }
        byte what;
        Message message;
        if(success)
            what = 10;
        else
            what = 11;
        message = handler.obtainMessage(what);
        message.obj = task;
        handler.sendMessage(message);
    }

    void handleResult(boolean success, TaskResult task)
    {
        // A result carrying an older sequence belongs to a fetch overtaken by forceRefresh, so it
        // is dropped without clearing loading. For example, if fetch 3 is in flight and
        // forceRefresh makes sequence 4, result 3 is ignored when it arrives.
        if(task.sequence != sequence)
            return;
        loading = false;
        if(success)
        {
            lastFetchTime = System.currentTimeMillis();
            lastRetryTime = 0L;
        }
        onResult(success, task.errorCode, task.data);
        notifyListeners();
        scheduleRefresh();
    }

    @Override
    public void handleMessage(Message message)
    {
        boolean success;
        switch(message.what)
        {
        default:
            return;

        case 10: // '\n'
            success = true;
            break;

        case 11: // '\013'
            success = false;
            break;
        }
        // Exceptions thrown by handleResult are swallowed here, including those from subclass
        // onResult code or from listeners.
        if(message.obj != null)
        {
            try
            {
                handleResult(success, (TaskResult)message.obj);
            }
            catch(Exception exception)
            {
            }
        }
    }

    protected abstract boolean isRefreshNeeded(Object timestamp);

    public void onDataUpdated(Object timestamp)
    {
        // The subclass decides whether the given time calls for a refetch; otherwise nothing
        // happens.
        if(isRefreshNeeded(timestamp))
            forceRefresh();
    }

    public void onReset(Object timestamp)
    {
        // The state is cleared to -1 and listeners are notified before applyData runs, so they see
        // the cleared count first. No fetch is scheduled here.
        currentState = -1;
        notifyListeners();
        applyData(timestamp);
    }

    public void forceRefresh()
    {
        // Bumping sequence invalidates any fetch still running. Clearing loading and both times
        // makes scheduleRefresh fetch at once, provided canPoll allows it and the network is up.
        sequence = 1 + sequence;
        loading = false;
        currentState = -1;
        lastRetryTime = 0L;
        lastFetchTime = 0L;
        notifyListeners();
        scheduleRefresh();
    }

    public int getCurrentState()
    {
        return currentState;
    }

    public int getCount()
    {
        // The count is the state itself, which is -1 after a reset or a forced refresh.
        return getCurrentState();
    }

    public void refresh()
    {
        forceRefresh();
    }

    public boolean isLoadingData()
    {
        return loading;
    }

    public void setListener(PageStateCallback callback)
    {
        addListener(callback);
    }

    public void addCallback(PageStateCallback callback)
    {
        addListener(callback);
    }

    /**
     * The list behind the count was shown from its cache up to this time: the count starts over.
     */
    public void saveTimestamp(Long timestamp)
    {
        onReset(timestamp);
    }

    /**
     * The list behind the count was refreshed up to this time: the count is fetched again when
     * that is new.
     */
    public void setLatestTimestamp(Long timestamp)
    {
        onDataUpdated(timestamp);
    }

    public void setLastReadTime(long lastReadTime)
    {
        onDataUpdated(Long.valueOf(lastReadTime));
    }

    /**
     * Starts from a time kept from an earlier run.
     */
    public void load(long time)
    {
        onDataUpdated(Long.valueOf(time));
    }

    protected void notifyListeners()
    {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
        {
            PageStateCallback callback = (PageStateCallback)iterator.next();
            if(callback != null)
                callback.onStateChanged(currentState);
        }

    }

    public void removeListener(PageStateCallback callback)
    {
        listeners.remove(callback);
    }

    public void scheduleRefresh()
    {
        long now = System.currentTimeMillis();
        // Nothing is scheduled while a fetch is in flight, because handleResult reschedules once
        // that fetch finishes.
        if(!canPoll() || loading)
            return;
        // Any pending poll is removed first, so a post made below replaces it rather than adding a
        // second one.
        handler.removeCallbacks(pollRunnable);
        // Set when any listener reports itself active. Without one, an offline check stops
        // polling, and within 3 minutes of a fetch no further poll is queued; with one, the next
        // poll is posted 3 minutes out.
        boolean anyActive = false;
        Iterator iterator = listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            PageStateCallback callback = (PageStateCallback)iterator.next();
            if(callback != null && callback.isActive())
            {
                anyActive = true;
                break;
            }
        } while(true);
        // Fetch at most every 3 minutes; a due fetch is retried after 30 seconds
        if(now - lastFetchTime > 0x2bf20L)
        {
            boolean canRetry = now - lastRetryTime > 30000L;
            // When offline with no active listener, polling stops until something calls
            // scheduleRefresh again. With an active listener it waits 30 seconds instead of
            // fetching.
            if(!NetworkUtils.isNetworkAvailable(appContext))
            {
                if(!anyActive)
                    return;
                canRetry = false;
            }
            // For example, a last fetch 4 minutes ago and a last attempt 10 seconds ago give
            // canRetry false, so the poll is posted 30 seconds out.
            if(canRetry)
            {
                loading = true;
                sequence = 1 + sequence;
                lastRetryTime = System.currentTimeMillis();
                TaskResult task = new TaskResult(sequence);
                startRequest(task);
                (new FetchThread(this, task)).start();
            } else
            {
                handler.postDelayed(pollRunnable, 30000L);
            }
        } else
        if(anyActive)
            handler.postDelayed(pollRunnable, 0x2bf20L);
    }

    /**
     * Incremented for each fetch and each forceRefresh. Each TaskResult carries the value that was
     * current when it started.
     */
    protected int sequence;
    protected ObserverList listeners;
    protected final UiHandler handler;
    protected final Context appContext;
    /**
     * The value passed to listeners. It is -1 after construction, a reset or a forced refresh.
     */
    protected int currentState;
    protected long lastFetchTime;
    /**
     * The start time of the latest fetch attempt. It keeps attempts made after a fetch falls due
     * at least 30 seconds apart.
     */
    protected long lastRetryTime;
    /**
     * True from the start of a fetch until its matching result is handled, or until forceRefresh
     * clears it.
     */
    protected boolean loading;
    /**
     * Posted to handler. Each run re-enters scheduleRefresh.
     */
    final Runnable pollRunnable;
}
