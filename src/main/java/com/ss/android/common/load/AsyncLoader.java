/*
 * All the entry points end in loadDataList, which queues requests and calls startThreads. Each
 * started thread runs work(): it takes the head of pending, calls doInBackground outside the lock,
 * then posts onLoaded to a Handler on the main looper. pending, runningThreads and paused are
 * shared by callers and workers and are touched only under this object's monitor. A worker exits
 * as soon as it finds the loader paused, stopped or out of work; resume() or a new request starts
 * new workers.
 */
package com.ss.android.common.load;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.loader.LoaderCallback;
import com.ss.android.common.util.Logger;

import java.util.Iterator;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Runs requests through a {@link LoaderCallback} on a few background threads and hands the
 * results back on the main thread. The newest request goes first; a new request replaces a
 * pending one with the same key, and past maxPending the oldest pending request is dropped.
 * pause() holds the pending requests until resume(); stop() drops them for good, and no result
 * is handed back after it.
 */
public class AsyncLoader<K, P, A, B, R> {

    private static final int DEFAULT_MAX_PENDING = 16;

    private final int maxPending;
    private final int threadCount;
    private final LoaderCallback<K, P, A, B, R> callback;
    private final LinkedList<LoaderRequest<K, P, A, B>> pending = new LinkedList<LoaderRequest<K, P, A, B>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts live worker threads: startThreads raises it and a worker lowers it only as it exits,
     * both under the lock.
     */
    private int runningThreads;
    private boolean paused;
    /**
     * Volatile because the posted results read it on the main thread without the lock.
     */
    private volatile boolean stopped;

    public AsyncLoader(LoaderCallback<K, P, A, B, R> callback) {
        this(DEFAULT_MAX_PENDING, 1, callback);
    }

    public AsyncLoader(int maxPending, int threadCount, LoaderCallback<K, P, A, B, R> callback) {
        this.maxPending = maxPending;
        this.threadCount = threadCount;
        this.callback = callback;
    }

    public void loadData(K key, P param, A arg1, B arg2) {
        enqueue(key, param, arg1, arg2);
    }

    public void enqueue(K key, P param, A arg1, B arg2) {
        loadDataList(Collections.singletonList(new LoaderRequest<K, P, A, B>(key, param, arg1, arg2)));
    }

    public synchronized void loadDataList(List<? extends LoaderRequest<K, P, A, B>> requests) {
        if (stopped) {
            return;
        }
        // Each request goes to the front in list order, so the last one runs first: [a, b, c]
        // leaves pending as c, b, a.
        for (LoaderRequest<K, P, A, B> request : requests) {
            // Any pending request with this key is removed, whatever its param.
            removePending(request.key, null);
            pending.addFirst(request);
            // Past the cap the tail, which is the oldest, is dropped: with maxPending 16, the 17th
            // request evicts the first one still pending.
            if (pending.size() > maxPending) {
                pending.removeLast();
            }
        }
        startThreads();
    }

    public void enqueueAll(List<? extends LoaderRequest<K, P, A, B>> requests) {
        loadDataList(requests);
    }

    /** Drops the pending requests for key (and param, when it is not null). */
    public synchronized void cancel(K key, P param) {
        // Only queued requests are dropped; a request a worker has already taken still runs and
        // delivers.
        removePending(key, param);
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        // Starts nothing once stop() has run, because stopped is never cleared.
        startThreads();
    }

    public void start() {
        resume();
    }

    public synchronized void stop() {
        stopped = true;
        pending.clear();
    }

    private void removePending(K key, P param) {
        for (Iterator<LoaderRequest<K, P, A, B>> it = pending.iterator(); it.hasNext(); ) {
            LoaderRequest<K, P, A, B> request = it.next();
            if (Objects.equals(request.key, key) && (param == null || Objects.equals(request.param, param))) {
                it.remove();
            }
        }
    }

    private void startThreads() {
        // Starts at most one thread per pending request: with threadCount 3, two pending and none
        // running, it starts two threads.
        while (!paused && !stopped && runningThreads < threadCount && runningThreads < pending.size()) {
            runningThreads++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "AsyncLoader").start();
        }
    }

    private void work() {
        while (true) {
            final LoaderRequest<K, P, A, B> request;
            synchronized (this) {
                // The exit decision and the count decrease happen under one lock, so startThreads
                // never counts a thread that is about to leave.
                if (paused || stopped || pending.isEmpty()) {
                    runningThreads--;
                    return;
                }
                request = pending.removeFirst();
            }
            final R result;
            try {
                // Runs outside the lock, so requests can be queued or cancelled meanwhile.
                result = callback.doInBackground(request.key, request.param, request.arg1);
            } catch (RuntimeException e) {
                Logger.w("AsyncLoader", "load " + request.key + " failed: " + e);
                // A failed request is logged and skipped, and onLoaded is not called for it.
                continue;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, so a result that finished just before
                    // stop() is still dropped.
                    if (!stopped) {
                        callback.onLoaded(request.key, request.param, request.arg1, request.arg2, result);
                    }
                }
            });
        }
    }
}
