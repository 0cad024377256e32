package com.ss.android.article.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListRequest;
import com.ss.android.article.base.app.ArticleQueryHelper;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.util.WeakContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline download: loads the newest articles of the chosen categories and their details into the
 * database on a background thread, so they can be read without a network, and tells its listeners
 * how far it got.
 */
public class OfflineManager {
    private static OfflineManager sInstance;
    private static volatile boolean sRunning = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WeakContainer listeners = new WeakContainer();
    private final List pendingCategories = new ArrayList();
    private final List pendingNames = new ArrayList();

    private OfflineManager(Context context) {
        this.context = context.getApplicationContext();
    }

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
     * Queues the categories (keys, display names and list types, in step) and starts the download
     * unless one is running already, which then takes them too.
     */
    public void addItems(List categories, List names, List types) {
        synchronized (pendingCategories) {
            for (int i = 0; i < categories.size(); i++) {
                pendingCategories.add(categories.get(i));
                pendingNames.add(i < names.size() ? names.get(i) : categories.get(i));
            }
            if (sRunning || pendingCategories.isEmpty()) {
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
            String category;
            String name;
            synchronized (pendingCategories) {
                if (pendingCategories.isEmpty()) {
                    sRunning = false;
                    break;
                }
                category = (String) pendingCategories.remove(0);
                name = String.valueOf(pendingNames.remove(0));
            }
            notifyListeners(1, name);
            FeedRequest request = new FeedRequest(0, category, false, 0L, 0L, 20, false, true, "offline", null);
            if (!ArticleListRequest.loadArticleList(context, request)) {
                success = false;
                continue;
            }
            for (Object obj : request.items) {
                Article article = ((ArticleItem) obj).article;
                if (article != null && !article.isWebArticle() && !article.detailLoaded) {
                    try {
                        ArticleQueryHelper.getArticleDetail(dbHelper, article.groupId, false, null, false);
                    } catch (Exception e) {
                        success = false;
                    }
                }
            }
        }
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
