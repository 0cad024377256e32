/*
 * A process-wide singleton holding ad slots keyed by their "key" field. load restores the slots
 * and the fetch time from the "ad_slots" preferences. onResume starts at most one background
 * fetch, and only when the data is at least REFRESH_INTERVAL old and the network is up. onFetched
 * runs on the worker thread: it replaces the map, stores the raw JSON array with the new time, and
 * posts onAdUpdated to the listeners on the main thread. items, lastFetchTime and fetching are
 * only read or written inside synchronized methods of the instance.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.EditorCompat;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WeakContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's ad slots (the drawer's and the settings' app recommendation, ...), each an AdItem by
 * key, as the app's server lists them; nothing is asked of an ad network. They are kept in the
 * preferences, fetched again at most every REFRESH_INTERVAL when a screen resumes, and the
 * listeners are told when they change. A slot the server does not fill has no item.
 */
public class AdManager {
    static final String URL = "http://api.example/2/app/ad_slots/";
    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    static final long REFRESH_INTERVAL = 30 * 60 * 1000L;
    static final String PREF_NAME = "ad_slots";

    private static AdManager sInstance;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Iterated on the main thread when slots change; null entries are skipped there.
     */
    final WeakContainer<AdUpdateListener> listeners = new WeakContainer<AdUpdateListener>();
    final Map<String, AdItem> items = new HashMap<String, AdItem>();
    private long lastFetchTime;
    /**
     * True from the start of a fetch until onFetched runs, so overlapping onResume calls start at
     * most one worker.
     */
    private boolean fetching;

    private AdManager(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager(context);
        }
        return sInstance;
    }

    /** Reads the slots kept from the last answer. */
    public synchronized void load() {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        lastFetchTime = prefs.getLong("fetch_time", 0);
        // parse clears the map first, so load replaces any slots already in memory; an empty
        // stored string leaves no slots.
        parse(prefs.getString("slots", ""));
    }

    public synchronized AdItem getAdItem(String key, AdItem defaultItem) {
        AdItem item = items.get(key);
        // Returns the caller's fallback for a key the server did not send.
        return item != null ? item : defaultItem;
    }

    public void addListener(AdUpdateListener listener) {
        listeners.add(listener);
    }

    /** Fetches the slots again when the last answer is old. */
    public synchronized void onResume() {
        long now = System.currentTimeMillis();
        // Example: with lastFetchTime 0 (never fetched, or after clear) the difference is the
        // whole clock value, so the first resume fetches whenever the network is up.
        if (fetching || now - lastFetchTime < REFRESH_INTERVAL || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Set inside the lock before the worker starts, so a second onResume before onFetched
        // returns early.
        fetching = true;
        new BaseWorker("AdManager") {
            @Override
            public void run() {
                String slots = null;
                try {
                    String response = NetworkUtils.executeGet(32 * 1024, URL);
                    JSONObject json = StringUtils.isEmpty(response) ? null : new JSONObject(response);
                    if (isApiSuccess(json)) {
                        JSONArray data = json.optJSONArray("data");
                        // A success without a data array is stored as "[]", which clears every
                        // slot; a failure leaves slots null, so nothing changes.
                        slots = data != null ? data.toString() : "[]";
                    }
                } catch (Throwable t) {
                    AppLogger.debug("AdManager", "fetch ad slots failed: " + t);
                }
                // Always called, on failure too, so fetching is reset.
                onFetched(slots);
            }
        }.start();
    }

    /** Forgets the slots, kept ones too. */
    public synchronized void clear() {
        items.clear();
        lastFetchTime = 0;
        // fetching is left as it is, so a fetch already running still lands and fills the slots
        // again.
        EditorCompat.apply(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear());
    }

    synchronized void onFetched(String slots) {
        fetching = false;
        // On failure lastFetchTime keeps its old value, so the next onResume tries again at once.
        if (slots == null) {
            return;
        }
        lastFetchTime = System.currentTimeMillis();
        parse(slots);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("slots", slots);
        editor.putLong("fetch_time", lastFetchTime);
        EditorCompat.apply(editor);
        // Listeners are called on the main looper, never on the worker thread that called
        // onFetched.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<AdUpdateListener> it = listeners.iterator();
                while (it.hasNext()) {
                    AdUpdateListener listener = it.next();
                    if (listener != null) {
                        listener.onAdUpdated();
                    }
                }
            }
        });
    }

    private void parse(String slots) {
        // Cleared before parsing, so JSON that fails to parse leaves no slots rather than the old
        // ones.
        items.clear();
        if (StringUtils.isEmpty(slots)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(slots);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Entries that are not objects or have no key are skipped; when a key repeats, the
                // later entry wins.
                if (json != null && !StringUtils.isEmpty(json.optString("key"))) {
                    AdItem item = AdItem.fromJson(json);
                    items.put(item.key, item);
                }
            }
        } catch (Exception e) {
            AppLogger.debug("AdManager", "bad ad slots: " + e);
        }
    }
}
