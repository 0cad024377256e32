/*
 * A process-wide singleton with one work queue. addItems appends to pending under its lock and
 * starts a worker thread when none runs; download drains the queue from the front until it finds
 * it empty. Categories are fetched as lists and their articles' details loaded, article cells go
 * straight to detail loading, and images have their large picture fetched. Any failure along the
 * way turns the final event into an error, and every event reaches the listeners through the main
 * thread's handler.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.ArticleQueryHelper;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.EssayImageQueryThread;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.app.FeedRequest2;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlKeyUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.sdk.ListType;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline download: on a background thread, loads the details of the shown tab's articles (and the
 * pictures of its images), then the newest items of the categories marked for offline reading with
 * their article details, into the database, so they can be read without a network; it tells its
 * listeners how far it got.
 */
public class OfflineManager {
    private static OfflineManager sInstance;
    /**
     * Written only under the pending lock, but volatile so isRunning can read it without that
     * lock.
     */
    private static volatile boolean sRunning = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WeakContainer listeners = new WeakContainer();
    /** Items of the shown tab (ArticleItem, ImageInfoItem) and marked categories (CategoryItem). */
    private final List pending = new ArrayList();

    private OfflineManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later ones are ignored.
     */
    public static synchronized OfflineManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OfflineManager(context);
        }
        return sInstance;
    }

    public static boolean isRunning() {
        return sRunning;
    }

    public static boolean isDownloading() {
        return isRunning();
    }

    public void addListener(OfflineListener listener) {
        listeners.add(listener);
    }

    /**
     * Queues the shown tab's items (the lists the main screen filled: its articles, essays and
     * images) and the categories marked for offline reading, and starts the download unless one is
     * running already, which then takes them too.
     */
    public void addItems(List articles, List essays, List images) {
        // Read outside the lock; marked categories go behind this call's tab items, so they are
        // downloaded after them.
        List marked = CategoryManager.getInstance(context).getMarkedCategories();
        synchronized (pending) {
            // The three lists must not be null, since ArrayList.addAll throws on null.
            pending.addAll(articles);
            pending.addAll(essays);
            pending.addAll(images);
            pending.addAll(marked);
            // The running check and its set share the lock with download's empty check, so only
            // one worker runs, and items queued meanwhile are taken by it.
            if (sRunning || pending.isEmpty()) {
                return;
            }
            sRunning = true;
        }
        notifyListeners(0, null);
        new Thread("offline-download") {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    void download() {
        boolean success = true;
        DBHelper dbHelper = DBHelper.getInstance(context);
        while (true) {
            Object next;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    // Cleared in the same locked step that finds the queue empty, so a later
                    // addItems starts a new worker.
                    sRunning = false;
                    break;
                }
                next = pending.remove(0);
            }
            List articles = new ArrayList();
            if (next instanceof CategoryItem) {
                CategoryItem category = (CategoryItem) next;
                notifyListeners(1, category.title);
                // Type 1 loads an image list and type 3 an essay list; both continue straight away
                // and skip the detail loop below.
                if (category.type == 1 || category.type == 3) {
                    FeedRequest2 request = new FeedRequest2(0, false, category.key, 0L, 0L, 20, 1, false,
                            category.type == 1 ? ListType.IMAGE : ListType.ESSAY);
                    success &= EssayImageQueryThread.queryList(context, request);
                    continue;
                }
                FeedRequest request = new FeedRequest(0, category.key, false, 0L, 0L, 20, false, true, "offline", null);
                // A failed list load marks the run failed and skips detail loading for that
                // category.
                if (!ArticleListRequest.loadArticleList(context, request)) {
                    success = false;
                    continue;
                }
                articles.addAll(request.items);
            } else if (next instanceof ImageInfoItem) {
                ImageInfoItem image = (ImageInfoItem) next;
                // An image without a large url is skipped and counts as success; a null file
                // counts as failure.
                if (!StringUtils.isEmpty(image.largeUrl)) {
                    success &= new ShareAction(context).getImageFile(UrlKeyUtils.getKey(image.largeUrl),
                            ImageInfo.parseUrlList(image.largeUrl, image.largeUrlList), true) != null;
                }
            } else {
                articles.add(next);
            }
            for (Object obj : articles) {
                // Entries that are not ArticleItem, web articles and articles with a loaded detail
                // are skipped. An exception marks failure, but the loop goes on.
                Article article = obj instanceof ArticleItem ? ((ArticleItem) obj).article : null;
                if (article != null && !article.isWebArticle() && !article.detailLoaded) {
                    try {
                        ArticleQueryHelper.getArticleDetail(dbHelper, article.groupId, false, null, false);
                    } catch (Exception e) {
                        success = false;
                    }
                }
            }
        }
        // Posted after sRunning was cleared, so a listener may already see isRunning false.
        notifyListeners(success ? 2 : 3, null);
    }

    /**
     * 0 started, 1 progress with a text, 2 finished, 3 finished with errors; always on the main
     * thread.
     */
    private void notifyListeners(final int event, final String tip) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listeners are read when the runnable runs, not when it is posted; event 3
                // and any other value end in onOfflineError.
                for (Object obj : listeners) {
                    OfflineListener listener = (OfflineListener) obj;
                    switch (event) {
                        case 0:
                            listener.onOfflineStart();
                            break;
                        case 1:
                            listener.onDownloadProgress(tip);
                            break;
                        case 2:
                            listener.onOfflineFinish();
                            break;
                        default:
                            listener.onOfflineError();
                            break;
                    }
                }
            }
        });
    }
}
