/*
 * A process-wide singleton that fetches the hot word list on a new thread and hands the result
 * back to the main thread through a Handler. refresh is the only method that starts a load: it
 * runs from addListener and onActivityResume, and does nothing while a load runs, within ten
 * minutes of the last success, or without a network. onLoaded clears the loading flag, keeps a
 * non-null list and calls initTts on every listener in the container.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WeakContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The search hot words, loaded from the server on a worker thread and again once they are ten
 * minutes old; listeners hear of each new list on the main thread.
 */
public class HotwordManager {
    private static final long REFRESH_INTERVAL_MS = 10 * 60 * 1000L;
    private static HotwordManager sInstance;

    private final Context context;
    /**
     * Bound to the main looper, so onLoaded and the listener calls always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WeakContainer listeners = new WeakContainer();
    /**
     * volatile because onLoaded writes it on the main thread while getHotwords may be called from
     * another.
     */
    private volatile List hotwords;
    /**
     * Starts at 0, so the first refresh always passes the interval check.
     */
    private long lastLoadTime;
    private boolean loading;

    private HotwordManager(Context context) {
        // The application context is kept instead of the caller's, since this instance lives as
        // long as the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized HotwordManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HotwordManager(context);
        }
        return sInstance;
    }

    public void addListener(HotwordListener listener) {
        listeners.add(listener);
        refresh();
    }

    /**
     * The hot words, or null before the first load.
     */
    public List<String> getHotwords() {
        return hotwords;
    }

    public void onActivityResume() {
        refresh();
    }

    /**
     * Loads the hot words unless a load runs or the last one is recent.
     */
    public void refresh() {
        // After a success at time t, every call before t + 600000 ms returns here; a failed load
        // leaves lastLoadTime as it was, so the next call retries.
        if (loading || System.currentTimeMillis() - lastLoadTime < REFRESH_INTERVAL_MS
                || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Set before the thread starts so that a second refresh in the meantime returns early;
        // onLoaded clears it on success and on failure alike.
        loading = true;
        new Thread("hotword-load") {
            @Override
            public void run() {
                final List words = load();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(words);
                    }
                });
            }
        }.start();
    }

    static List load() {
        try {
            String response = NetworkUtils.executeGet(-1, "http://main.news.example/2/article/hot_words/");
            if (StringUtils.isEmpty(response)) {
                return null;
            }
            JSONObject json = new JSONObject(response);
            JSONArray data = json.optJSONArray("data");
            // The data field must be an array of strings; empty entries are dropped below.
            if (!BaseWorker.isApiSuccess(json) || data == null) {
                return null;
            }
            List words = new ArrayList();
            for (int i = 0; i < data.length(); i++) {
                String word = data.optString(i);
                if (!StringUtils.isEmpty(word)) {
                    words.add(word);
                }
            }
            return words;
        } catch (Exception e) {
            return null;
        }
    }

    void onLoaded(List words) {
        loading = false;
        // A failed load keeps the old list and time, so the next refresh tries again at once.
        if (words == null) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        hotwords = words;
        // Listeners are called only for a new list; one added while the last load is still recent
        // gets its call only at the next successful load.
        for (Object listener : listeners) {
            ((HotwordListener) listener).initTts();
        }
    }
}
