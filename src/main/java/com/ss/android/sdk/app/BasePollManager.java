package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.UiHandler;

import java.util.Iterator;

/**
 * Polls data on a timer, delivers fetch results on the UI thread and tells listeners about state
 * changes.
 */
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
        // One runnable instance, so removeCallbacks in scheduleRefresh cancels any pending poll
        // before a new one is posted.
        pollRunnable = new PollRunnable(this);
        appContext = context.getApplicationContext();
    }

    protected abstract void applyData(Object obj);

    protected abstract boolean canPoll();

    protected abstract boolean fetchInBackground(TaskResult taskresult);

    protected abstract void onResult(boolean flag, int i, Object obj);

    protected abstract void startRequest(TaskResult taskresult);

    public void addListener(PageStateCallback pagestatecallback)
    {
        listeners.add(pagestatecallback);
    }

    /**
     * Runs on FetchThread; any exception counts as a failure, and the result is passed to the
     * handler as message 10 (success) or 11 (failure).
     */
    void executeRequest(TaskResult taskresult)
    {
        boolean flag;
        try
        {
            flag = fetchInBackground(taskresult);
        }
        catch(Exception exception)
        {
            flag = false;
        }
        byte byte0;
        Message message;
        if(flag)
            byte0 = 10;
        else
            byte0 = 11;
        message = handler.obtainMessage(byte0);
        message.obj = taskresult;
        handler.sendMessage(message);
    }

    void handleResult(boolean flag, TaskResult taskresult)
    {
        // Drops results from requests superseded by forceRefresh or a later fetch, because each of
        // those bumps sequence.
        if(taskresult.sequence != sequence)
            return;
        loading = false;
        if(flag)
        {
            lastFetchTime = System.currentTimeMillis();
            // A success clears the retry time, so the next due fetch is not held back by the
            // 30-second retry gap.
            lastRetryTime = 0L;
        }
        onResult(flag, taskresult.errorCode, taskresult.data);
        notifyListeners();
        scheduleRefresh();
    }

    @Override
    public void handleMessage(Message message)
    {
        boolean flag;
        switch(message.what)
        {
        default:
            return;

        case 10: // '\n'
            flag = true;
            break;

        case 11: // '\013'
            flag = false;
            break;
        }
        // Exceptions from handleResult are swallowed so a bad result cannot break the UI handler.
        if(message.obj != null)
        {
            try
            {
                handleResult(flag, (TaskResult)message.obj);
            }
            catch(Exception exception)
            {
            }
        }
    }

    protected abstract boolean isRefreshNeeded(Object obj);

    public void onDataUpdated(Object obj)
    {
        if(isRefreshNeeded(obj))
            forceRefresh();
    }

    public void onReset(Object obj)
    {
        currentState = -1;
        notifyListeners();
        applyData(obj);
    }

    public void forceRefresh()
    {
        // Bumping sequence makes any fetch still in flight stale, and clearing loading lets
        // scheduleRefresh start a new one at once.
        sequence = 1 + sequence;
        loading = false;
        currentState = -1;
        lastRetryTime = 0L;
        // With lastFetchTime at 0, the next scheduleRefresh treats a fetch as due.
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

    public void setListener(PageStateCallback pagestatecallback)
    {
        addListener(pagestatecallback);
    }

    public void addCallback(PageStateCallback pagestatecallback)
    {
        addListener(pagestatecallback);
    }

    /**
     * The list behind the count was shown from its cache up to this time: the count starts over.
     */
    public void saveTimestamp(Long long1)
    {
        onReset(long1);
    }

    /**
     * The list behind the count was refreshed up to this time: the count is fetched again when
     * that is new.
     */
    public void setLatestTimestamp(Long long1)
    {
        onDataUpdated(long1);
    }

    public void setLastReadTime(long l)
    {
        onDataUpdated(Long.valueOf(l));
    }

    /**
     * Starts from a time kept from an earlier run.
     */
    public void load(long l)
    {
        onDataUpdated(Long.valueOf(l));
    }

    protected void notifyListeners()
    {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
        {
            PageStateCallback pagestatecallback = (PageStateCallback)iterator.next();
            if(pagestatecallback != null)
                pagestatecallback.onStateChanged(currentState);
        }

    }

    public void removeListener(PageStateCallback pagestatecallback)
    {
        listeners.remove(pagestatecallback);
    }

    public void scheduleRefresh()
    {
        long l = System.currentTimeMillis();
        // Nothing is scheduled while a fetch is running; handleResult calls this again when it
        // ends.
        if(!canPoll() || loading)
            return;
        handler.removeCallbacks(pollRunnable);
        boolean flag = false;
        Iterator iterator = listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            PageStateCallback pagestatecallback = (PageStateCallback)iterator.next();
            // Timers are only re-armed when at least one listener is active.
            if(pagestatecallback != null && pagestatecallback.isActive())
            {
                flag = true;
                break;
            }
        } while(true);
        // Fetch at most every 3 minutes; a due fetch is retried after 30 seconds
        if(l - lastFetchTime > 0x2bf20L)
        {
            // 30000 ms between fetch attempts, so after a failure the next try comes no sooner
            // than 30 s later.
            boolean flag1 = l - lastRetryTime > 30000L;
            if(!NetworkUtils.isNetworkAvailable(appContext))
            {
                // With no network and no active listener, polling stops until something calls
                // scheduleRefresh again.
                if(!flag)
                    return;
                flag1 = false;
            }
            if(flag1)
            {
                loading = true;
                sequence = 1 + sequence;
                lastRetryTime = System.currentTimeMillis();
                TaskResult taskresult = new TaskResult(sequence);
                startRequest(taskresult);
                (new FetchThread(this, taskresult)).start();
            } else
            {
                // The retry is deferred and checked again after 30 s.
                handler.postDelayed(pollRunnable, 30000L);
            }
        } else
        if(flag)
            handler.postDelayed(pollRunnable, 0x2bf20L);
    }

    protected int sequence;
    protected ObserverList listeners;
    protected final UiHandler handler;
    protected final Context appContext;
    protected int currentState;
    protected long lastFetchTime;
    protected long lastRetryTime;
    protected boolean loading;
    final Runnable pollRunnable;
}
