/*
 * Binds each ImageView to an ImageInfo in the bound map, the one record of what a view should
 * show; every asynchronous result is checked against it before it touches the view, which keeps
 * recycled rows from showing stale images. displayImage tries the LruCache; on a miss it shows the
 * placeholder and either parks the request in waiting (when paused) or submits a LoadTask to the
 * thread pool. A LoadTask gets the file from the ImageFetcher, decodes it with power-of-two
 * subsampling and optional rounding, and posts back to the main thread, which caches the bitmap,
 * sets it on the view and notifies the listener.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.data.ImageInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads images into the image views of a list: from memory, else from the image cache's files,
 * else from the network (as the load policy allows), on a few background threads, scaled down to
 * the loader's maximum size. A view shows the placeholder until its image arrives, and a recycled
 * view only ever shows the image it was last bound to.
 *
 * The screen's ImageCache handle stops every loader that shares it; pause() holds new loads back
 * until resume(), and stop() puts the loads that have not started back among them.
 */
public class ListImageLoader {

    /** Told when an image has been loaded into a view, or could not be. */
    public interface LoadListener {
        void onImageLoaded(ImageView view, String url, boolean success);
    }

    protected final Context context;
    /**
     * A shared stop signal: once isStopped is true, no new loads are submitted and results of
     * running ones are discarded.
     */
    final ImageCache taskQueue;
    final ImageFetcher fetcher;
    final int maxWidth;
    final int maxHeight;
    final int placeholderRes;
    /**
     * The limit on loads not yet started; submit drops the oldest queued ones to make room.
     */
    final int maxPending;
    /**
     * Counts bitmaps, not bytes: LruCache's default size is one per entry, so cacheCount is how
     * many images stay in memory.
     */
    final LruCache<String, Bitmap> memoryCache;
    final ThreadPoolExecutor executor;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each view mapped to the ImageInfo it was last asked to show. Synchronized because
     * LoadTask.isWanted reads it from pool threads; the weak keys let a view that is gone drop out
     * of the map.
     */
    final Map<ImageView, ImageInfo> bound = Collections.synchronizedMap(new WeakHashMap<ImageView, ImageInfo>());
    /**
     * Requests held while paused, one per view, so a view rebound during the pause keeps only its
     * latest request; unlike bound, this map is not synchronized.
     */
    final Map<ImageView, ImageInfo> waiting = new WeakHashMap<ImageView, ImageInfo>();
    /**
     * A cornerRadius above 0, or circle, makes decode draw the bitmap into a rounded copy.
     */
    protected int cornerRadius;
    protected boolean circle;
    protected boolean fadeIn;
    protected LoadListener loadListener;
    private ImageLoadPolicy loadPolicy = ImageLoadPolicy.ALWAYS;
    private boolean paused;
    /**
     * volatile because pool threads read it in isWanted while destroy may run on another thread.
     */
    private volatile boolean destroyed;

    public ListImageLoader(Context context, ImageCache taskQueue, int cacheCount, int maxPending,
            int threadCount, ImageFetcher fetcher, int maxWidth, int maxHeight) {
        this(context, taskQueue, cacheCount, maxPending, threadCount, fetcher, maxWidth, maxHeight, 0);
    }

    /** A max size of 0 or less leaves that side unbounded; placeholderRes 0 shows nothing while loading. */
    public ListImageLoader(Context context, ImageCache taskQueue, int cacheCount, int maxPending,
            int threadCount, ImageFetcher fetcher, int maxWidth, int maxHeight, int placeholderRes) {
        // Without a context the fetcher's context is used, so fetcher must not be null in that
        // case.
        this.context = context != null ? context : fetcher.getContext();
        this.taskQueue = taskQueue;
        this.fetcher = fetcher;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.placeholderRes = placeholderRes;
        // Example: a maxPending of 0 becomes 1, so at most one load waits in the queue.
        this.maxPending = Math.max(1, maxPending);
        this.memoryCache = new LruCache<String, Bitmap>(Math.max(1, cacheCount));
        // Core and maximum sizes are equal, and the LinkedBlockingQueue is unbounded, so the pool
        // never grows past threadCount threads.
        this.executor = new ThreadPoolExecutor(Math.max(1, threadCount), Math.max(1, threadCount), 30,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "ListImageLoader");
                        // Daemon threads do not keep the process alive.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        // Idle threads, core ones included, end after 30 seconds, so an unused loader holds no
        // threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    /** Shows the image of the url, or of the first of the json list's addresses that answers. */
    public void displayImage(ImageView view, String url, String urlList) {
        if (StringUtils.isEmpty(url)) {
            clearImage(view);
            return;
        }
        displayImage(view, new ImageInfo(url, urlList), false);
    }

    /** forceNetwork downloads whatever the load policy says. */
    public void displayImage(ImageView view, ImageInfo info, boolean forceNetwork) {
        if (view == null) {
            return;
        }
        if (info == null || StringUtils.isEmpty(info.url)) {
            clearImage(view);
            return;
        }
        // The binding is recorded before any early return below, so even a cache hit or a
        // held-back request replaces the view's older request.
        bound.put(view, info);
        // Drops a request held during a pause for an older image of this view.
        waiting.remove(view);
        // A memory hit is set at once and reported as success without using the executor.
        Bitmap bitmap = memoryCache.get(info.urlKey);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (loadListener != null) {
                loadListener.onImageLoaded(view, info.url, true);
            }
            return;
        }
        showPlaceholder(view);
        // When stopped or destroyed the view keeps the placeholder and nothing is queued, not even
        // in waiting.
        if (destroyed || (taskQueue != null && taskQueue.isStopped())) {
            return;
        }
        if (paused) {
            waiting.put(view, info);
        } else {
            // forceNetwork overrides the policy; otherwise the policy is read now, when the load
            // is queued, not when it runs.
            submit(view, info, forceNetwork || isNetworkAllowed());
        }
    }

    public void load(ImageView view, ImageInfo info, boolean forceNetwork) {
        displayImage(view, info, forceNetwork);
    }

    public void loadUrl(ImageView view, String url, String urlList) {
        displayImage(view, url, urlList);
    }

    /** The view forgets its image and shows the placeholder; its load, if any, is dropped. */
    public void clearImage(ImageView view) {
        if (view == null) {
            return;
        }
        // Removing the binding makes any running LoadTask for this view fail isWanted and drop its
        // bitmap.
        bound.remove(view);
        waiting.remove(view);
        showPlaceholder(view);
    }

    public void cancel(ImageView view) {
        clearImage(view);
    }

    public void unbindImage(ImageView view) {
        clearImage(view);
    }

    public void setLoadPolicy(ImageLoadPolicy policy) {
        loadPolicy = policy;
    }

    public void setNetworkPolicy(NetworkPolicy policy) {
        // Any value other than NEVER maps to ALWAYS, so this path never sets WIFI_ONLY.
        setLoadPolicy(policy == NetworkPolicy.NEVER ? ImageLoadPolicy.NEVER : ImageLoadPolicy.ALWAYS);
    }

    public void setAutoLoad(boolean autoLoad) {
        setLoadPolicy(autoLoad ? ImageLoadPolicy.ALWAYS : ImageLoadPolicy.NEVER);
    }

    /** Starts the loads that waited while the loader was paused. */
    public void resume() {
        paused = false;
        if (destroyed) {
            return;
        }
        // The policy is read once for the whole batch.
        boolean allowNetwork = isNetworkAllowed();
        Iterator<Map.Entry<ImageView, ImageInfo>> it = waiting.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ImageView, ImageInfo> entry = it.next();
            // Each entry is removed before it is submitted; null keys, meaning views that are
            // gone, are dropped.
            it.remove();
            if (entry.getKey() != null) {
                submit(entry.getKey(), entry.getValue(), allowNetwork);
            }
        }
    }

    public void start() {
        resume();
    }

    public void pause() {
        paused = true;
    }

    public void setPaused(boolean pause) {
        if (pause) {
            pause();
        } else {
            resume();
        }
    }

    /** Holds loads back like pause(), and the loads that have not started wait for resume(). */
    public void stop() {
        paused = true;
        // Queued tasks are discarded; tasks already running go on and post their result if their
        // view is still bound.
        executor.getQueue().clear();
        // Iterating a synchronizedMap requires holding its lock, because pool threads read it.
        synchronized (bound) {
            for (Map.Entry<ImageView, ImageInfo> entry : bound.entrySet()) {
                // Every bound view whose image is not in memory is held for resume, which queues
                // it again; views whose image is cached are skipped.
                if (entry.getKey() != null && memoryCache.get(entry.getValue().urlKey) == null) {
                    waiting.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** Drops every load and the images held in memory; the loader is not used again. */
    public void destroy() {
        destroyed = true;
        // shutdownNow interrupts running tasks and drops queued ones; destroyed makes any task
        // still running discard its result.
        executor.shutdownNow();
        waiting.clear();
        bound.clear();
        memoryCache.evictAll();
    }

    boolean isNetworkAllowed() {
        switch (loadPolicy) {
        case NEVER:
            return false;
        case WIFI_ONLY:
            return NetworkUtils.isWifi(context);
        default:
            return true;
        }
    }

    void showPlaceholder(ImageView view) {
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        } else {
            // With no placeholder the view is blanked, so an old bitmap never remains on a
            // recycled row.
            view.setImageDrawable(null);
        }
    }

    private void submit(ImageView view, ImageInfo info, boolean allowNetwork) {
        // Example: with maxPending 4 and 4 tasks queued, the oldest is dropped before the new one
        // is added; its view keeps the placeholder until it is displayed again or stop holds it
        // back.
        while (executor.getQueue().size() >= maxPending) {
            executor.getQueue().poll();
        }
        executor.execute(new LoadTask(view, info, allowNetwork));
    }

    /** Decodes the file no larger than needed for the maximum size, then rounds it as asked. */
    Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Example: an image 2000 px wide with maxWidth 480: 2000/2 = 1000 ≥ 480 gives 2, 2000/4 =
        // 500 ≥ 480 gives 4, and 2000/8 = 250 < 480 stops, so it decodes at 500 px, not below the
        // maximum.
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // A failed decode, or no rounding asked for, is returned as it is.
        if (bitmap == null || (cornerRadius <= 0 && !circle)) {
            return bitmap;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A circle uses half the shorter side, so a non-square image becomes a rectangle with
        // fully round short ends.
        float radius = circle ? Math.min(rect.width(), rect.height()) / 2 : cornerRadius;
        // The shader paints the source only inside the rounded rectangle; outside it the ARGB_8888
        // copy stays transparent.
        new Canvas(rounded).drawRoundRect(rect, radius, radius, paint);
        return rounded;
    }

    class LoadTask implements Runnable {
        /**
         * Weak so that a queued task does not keep a discarded view alive.
         */
        final WeakReference<ImageView> viewRef;
        final ImageInfo info;
        final boolean allowNetwork;

        LoadTask(ImageView view, ImageInfo info, boolean allowNetwork) {
            this.viewRef = new WeakReference<ImageView>(view);
            this.info = info;
            this.allowNetwork = allowNetwork;
        }

        boolean isWanted() {
            ImageView view = viewRef.get();
            // Compared with ==: the task is wanted only while the view is bound to this same
            // ImageInfo, so a rebind, even to the same url, makes it stale.
            return view != null && !destroyed && (taskQueue == null || !taskQueue.isStopped())
                    && bound.get(view) == info;
        }

        @Override
        public void run() {
            // Checked first, so stale tasks skip the file fetch.
            if (!isWanted()) {
                return;
            }
            // Blocks this pool thread; allowNetwork was fixed when the task was made.
            File file = fetcher.getImageFile(info.urlKey, ImageInfo.parseUrlList(info.url, info.urlList), allowNetwork);
            // A missing file or a failed decode gives null, which is reported as a failure.
            final Bitmap bitmap = file != null ? decode(file) : null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView view = viewRef.get();
                    // Checked again on the main thread because the view may have been rebound,
                    // cleared or destroyed while loading; isWanted is false for a view that is
                    // gone, so view is non-null past here.
                    if (!isWanted()) {
                        return;
                    }
                    if (bitmap != null) {
                        // Only successful bitmaps are cached, keyed by urlKey, so later requests
                        // for the same key are served from memory.
                        memoryCache.put(info.urlKey, bitmap);
                        view.setImageBitmap(bitmap);
                        if (fadeIn) {
                            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                            // A 200 ms fade in from fully transparent.
                            fade.setDuration(200);
                            view.startAnimation(fade);
                        }
                    }
                    if (loadListener != null) {
                        // Failures are reported too, with success false.
                        loadListener.onImageLoaded(view, info.url, bitmap != null);
                    }
                }
            });
        }
    }
}
