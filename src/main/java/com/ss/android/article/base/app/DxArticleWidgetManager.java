/*
 * Draws the same four-per-page article widget as the AppWidgetManager-based manager, but pushes
 * finished RemoteViews through a d instance supplied by each caller and routes every button, alarm
 * and completion signal to ArticleWidgetClientService. Each service intent has the same component
 * and action and differs only in an action_type extra and a matching ssarticleaction data URI: 101
 * on the refresh and error views, 102 forward, 103 backward, 104 the fetch alarm, 105
 * requestUpdate and 106 after a load. Fetches go through requestFetch and come back through
 * handleMessage to onListLoaded. onListLoaded may retry an empty list on its own and then starts
 * the service with 106 instead of redrawing.
 */
package com.ss.android.article.base.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.dianxinos.launcher2.dxwidget.d;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.sdk.app.RelativeTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DxArticleWidgetManager implements MessageHandler {

    /**
     * The single shared manager; getInstance always builds this class, whatever the platform
     * version.
     */
    static DxArticleWidgetManager instance;
    final Context context;
    final int[] listItemIds = new int[] { R.id.list_item_0, R.id.list_item_1,
            R.id.list_item_2, R.id.list_item_3 };
    final int[] titleIds = new int[] { R.id.item_title_0, R.id.item_title_1,
            R.id.item_title_2, R.id.item_title_3 };
    final int[] sourceIds = new int[] { R.id.item_source_0, R.id.item_source_1,
            R.id.item_source_2, R.id.item_source_3 };
    final int[] mediaMarkIds = new int[] { R.id.media_mark_0, R.id.media_mark_1,
            R.id.media_mark_2, R.id.media_mark_3 };
    final int[] commentCountIds = new int[] { R.id.comment_count_0, R.id.comment_count_1,
            R.id.comment_count_2, R.id.comment_count_3 };
    final int[] publishTimeIds = new int[] { R.id.publish_time_0, R.id.publish_time_1,
            R.id.publish_time_2, R.id.publish_time_3 };
    final List items = new ArrayList();
    final UiHandler handler = new UiHandler(Looper.getMainLooper(), this);
    long lastFetchTime = 0;
    /**
     * The requestId of the last fetch that was not an automatic retry; onListLoaded retries only
     * while requestId is at most three above it.
     */
    int lastRequestId = 0;
    /**
     * Incremented by each fetch, retries included; responses carrying any other value are ignored.
     */
    int requestId = 0;
    /**
     * Blocks overlapping fetches and switches the refresh button to the progress view until a
     * matching response arrives.
     */
    boolean loading = false;
    long alarmTime = 0;
    RelativeTimeFormatter timeFormatter;
    String commentFormat;

    protected DxArticleWidgetManager(Context ctx) {
        context = ctx;
        timeFormatter = new RelativeTimeFormatter(context);
        commentFormat = context.getString(R.string.widget_comment_fmt);
    }

    /**
     * Synchronized so that concurrent first calls build one instance; later calls ignore their
     * context argument.
     */
    public static synchronized DxArticleWidgetManager getInstance(Context context) {
        if (instance == null) {
        	instance = new DxArticleWidgetManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Ceiling division by four: 5 items give (5+3)/4 = 2 pages, and an empty list gives 0.
     */
    int getPageCount() {
        return (items.size() + 4 - 1) / 4;
    }

    protected int getLayoutId() {
        return R.layout.article_appwidget;
    }

    /**
     * The refresh PendingIntent uses the widget id as request code, and FLAG_UPDATE_CURRENT
     * updates its page_count extra. The error view shows only when there is nothing to list and no
     * fetch is running. It reuses the refresh intent, so tapping it starts the same refresh.
     */
    void updateWidget(d dxWidget, int appWidgetId, int pageId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        int pageCount = getPageCount();
        AppLogger.debug("ArticleWidgetManager",
                "doUpdate: " + appWidgetId + " " + pageId + "/" + pageCount + " " + loading);
        Intent intent = new Intent(context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        // Intent matching ignores extras, so the data URI is what keeps PendingIntents that differ
        // only in action_type from collapsing into one.
        intent.setData(Uri.parse("ssarticleaction://actiontype/101"));
        intent.putExtra("action_type", 101);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("page_count", pageCount);
        PendingIntent refreshIntent = PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        views.setOnClickPendingIntent(R.id.refresh, refreshIntent);
        int refreshVisibility = loading ? View.INVISIBLE : View.VISIBLE;
        int progressVisibility = loading ? View.VISIBLE : View.INVISIBLE;
        views.setViewVisibility(R.id.refresh, refreshVisibility);
        views.setViewVisibility(R.id.progress, progressVisibility);
        if (items.isEmpty() && !loading) {
            views.setViewVisibility(R.id.error_info, View.VISIBLE);
        } else {
        	views.setViewVisibility(R.id.error_info, View.INVISIBLE);
        }
        views.setOnClickPendingIntent(R.id.error_info, refreshIntent);
        updatePage(dxWidget, appWidgetId, pageId, views, pageCount);
    }

    /**
     * Backward (103) and forward (102) share request code, component and action, so only their
     * data URIs keep the two PendingIntents apart. Example with 5 items and pageId 1: start is 4,
     * slot 0 shows item 4, slots 1-3 are hidden, back is enabled, and forward is not, since 2 < 2
     * fails.
     */
    protected void updatePage(d dxWidget, int appWidgetId, int pageId, RemoteViews views, int pageCount) {
        int start = pageId * 4;
        Intent intent = new Intent(context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        intent.setData(Uri.parse("ssarticleaction://actiontype/103"));
        intent.putExtra("action_type", 103);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("page_id", pageId);
        intent.putExtra("page_count", pageCount);
        PendingIntent backwardIntent = PendingIntent.getService(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.backward, backwardIntent);
        intent = new Intent(context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        intent.setData(Uri.parse("ssarticleaction://actiontype/102"));
        intent.putExtra("action_type", 102);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("page_id", pageId);
        intent.putExtra("page_count", pageCount);
        PendingIntent forwardIntent = PendingIntent.getService(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.forward, forwardIntent);
        boolean backEnable = pageId > 0;
        boolean forwardEnable = pageId + 1 < pageCount;
        views.setBoolean(R.id.backward, "setEnabled", backEnable);
        views.setBoolean(R.id.forward, "setEnabled", forwardEnable);

        for (int i = 0; i < 4; i++) {
            int index = start + i;
            if (index >= items.size()) {
                views.setViewVisibility(listItemIds[i], View.INVISIBLE);
                continue;
            }

            views.setViewVisibility(listItemIds[i], View.VISIBLE);
            ArticleItem ai = (ArticleItem)items.get(index);
            if (ai == null || ai.article == null) {
                continue;
            }

            Article article = ai.article;
            Intent listItemIntent = new Intent(context, DetailActivity.class);
            listItemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            listItemIntent.putExtra("view_single_id", true);
            listItemIntent.putExtra("detail_source", "click_widget");
            listItemIntent.putExtra("item_id", article.itemId);
            // request code derived from the item id so each item gets its own pending intent
            int code = (int)(article.itemId & Integer.MAX_VALUE);
            PendingIntent listItemPendingIntent = PendingIntent.getActivity(context, code,
                    listItemIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(listItemIds[i], listItemPendingIntent);
            bindItem(views, ai, titleIds[i], sourceIds[i], commentCountIds[i], mediaMarkIds[i], publishTimeIds[i]);
        }
        
        // The widget id and finished views go to dxWidget.a; any exception is logged and
        // swallowed, so it never reaches the paging or refresh caller.
        try {
            dxWidget.a(appWidgetId, views);
        } catch (Exception e) {
            AppLogger.warn("ArticleWidgetManager", "updateAppWidget exception: " + e);
        }
    }

    void updateWidgets(d dxWidget, int[] appWidgetIds) {
        for (final int appWidgetId : appWidgetIds) {
            updateWidget(dxWidget, appWidgetId, 0);
        }
    }

    /**
     * The caller passes the tapped intent's page extras and the dxWidget to draw through. An empty
     * list only starts a fetch, a changed page count resets to page 0, and a tap on the last page
     * does nothing.
     */
    public void showNextPage(Context context, int appWidgetId, int pageId, int pageCount, d dxWidget) {
        if (items.isEmpty()) {
            refresh();
        } else {
            int currPageCount = getPageCount();
            if (currPageCount != pageCount) {
                updateWidget(dxWidget, appWidgetId, 0);
            } else {
                int np = pageId + 1;
                if (np < currPageCount) {
                    updateWidget(dxWidget, appWidgetId, np);
                }
            }
        }
    }

    /**
     * A stale page count resets to page 0; on page 0 the tap changes nothing.
     */
    public void showPreviousPage(Context context, int appWidgetId, int pageId, int pageCount, d dxWidget) {
        if (items.isEmpty()) {
            refresh();
        } else {
            if (getPageCount() != pageCount) {
                updateWidget(dxWidget, appWidgetId, 0);
            } else {
                int np = pageId - 1;
                if (np >= 0)
                    updateWidget(dxWidget, appWidgetId, np);
            }
        }
    }

    /**
     * Fetches first so that, if a fetch starts, loading is already set and the redraw shows
     * progress.
     */
    public void refreshWidget(Context context, int appWidgetId, d dxWidget) {
        refresh();
        updateWidget(dxWidget, appWidgetId, 0);
    }

    /**
     * Fetches only when no list is held; each given widget is redrawn from page 0 either way.
     */
    public void refreshWidgets(Context context, d dxWidget, int[] appWidgetIds) {
        if (items.isEmpty()) {
            refresh();
        }

        for (int appWidgetId : appWidgetIds) {
            updateWidget(dxWidget, appWidgetId, 0);
        }
    }

    /**
     * Does not check whether any widget is placed. If the last successful load is under 30 minutes
     * old, the alarm is only pushed an hour ahead. Otherwise the next alarm is set six hours out
     * and a cache-first fetch starts.
     */
    void onTimeTick(Context context) {
        long time = System.currentTimeMillis();
        if ((lastFetchTime + 1800000L) > time) {
            scheduleFetch(context, time + 3600000L);
        } else {
            scheduleNextFetch(context);
            fetchList(true);
        }
    }

    /**
     * Clears every queued handler message, then cancels the 104 alarm. The intent must match
     * scheduleFetchAlarm's component, action, data and request code 0, or cancel finds nothing.
     */
    public void cancelFetchAlarm(Context context) {
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this.context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        intent.putExtra("action_type", 104);
        intent.setData(Uri.parse("ssarticleaction://actiontype/104"));
        PendingIntent fetchIntent = PendingIntent
                .getService(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(fetchIntent);
    }

    /**
     * Sets the first alarm an hour ahead, but keeps any alarm already registered, because exist is
     * false.
     */
    void onEnabled(Context context) {
        scheduleFetchAlarm(context, System.currentTimeMillis() + 3600000L, false);
    }

    void scheduleNextFetch(Context context) {
        // Six hours (21,600,000 ms) from now, longer than the one-hour first alarm and the
        // one-hour reschedule in onTimeTick.
        scheduleFetch(context, System.currentTimeMillis() + 21600000L);
    }

    void scheduleFetch(Context context, long delay) {
        scheduleFetchAlarm(context, delay, true);
    }
    
    /**
     * delay is an absolute RTC time in ms. With exist false the alarm is set only when
     * FLAG_NO_CREATE finds no matching PendingIntent; with exist true it is always replaced, after
     * cancelling the earlier trigger.
     */
    void scheduleFetchAlarm(Context context, long delay, boolean exist) {
        Intent intent = new Intent(this.context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        intent.putExtra("action_type", 104);
        intent.setData(Uri.parse("ssarticleaction://actiontype/104"));
        if (exist || PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            PendingIntent fetchIntent = PendingIntent.getService(context, 0, intent, 0);
            if (fetchIntent != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(fetchIntent);
                am.set(AlarmManager.RTC, delay, fetchIntent);
                alarmTime = delay;
                // The formatter serves only the log line; the alarm is already set whether it
                // builds or not.
                SimpleDateFormat df = null;
                try {
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {

                }
                if (df != null) {
                    AppLogger.info("ArticleWidgetManager",
                            "re-schedule article dxwidget (" + df.format(new Date())
                            + ") " + df.format(new Date(delay)));
                }
            }
        }
    }

    /**
     * Starts the client service with action type 105 through the stored application context.
     */
    public void requestUpdate(Context context) {
        Intent intent = new Intent(this.context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        intent.setData(Uri.parse("ssarticleaction://actiontype/105"));
        intent.putExtra("action_type", 105);
        this.context.startService(intent);
    }

    void refresh() {
    	fetchList(false);
    }

    /**
     * Stamps the fetch time and moves the alarm six hours out before a fetch that does not prefer
     * the cache.
     */
    void refreshAll() {
        markFetchTime();
        refresh();
    }

    void markFetchTime() {
        lastFetchTime = System.currentTimeMillis();
        scheduleNextFetch(context);
    }

    void fetchList(boolean cacheFirst) {
        requestFetch(cacheFirst, false);
    }

    /**
     * autoRefresh marks a retry started by onListLoaded. Only other fetches move lastRequestId, so
     * retries are counted against the last fetch that was not a retry. The remaining rules match
     * fetchList in the other manager: the call is skipped while loading, cacheFirst is ignored on
     * an empty list, an offline cache-first call is skipped, and a load less than 30 seconds ago
     * sets notNet.
     */
    void requestFetch(boolean cacheFirst, boolean autoRefresh) {
        if (loading) {
            return;
        }

        boolean notNet = !NetworkUtils.isNetworkAvailable(context);
        if (items.isEmpty()) {
            cacheFirst = false;
        }

        if (notNet && cacheFirst) {
            return;
        }

        requestId++;
        if (!autoRefresh)
            lastRequestId = requestId;
        loading = true;

        // treat as offline if the last fetch was less than 30s ago
        if ((System.currentTimeMillis() - lastFetchTime) < 30000L) {
            notNet = true;
        }

        FeedRequest request = new FeedRequest(requestId, "__all__", notNet, 0, 0,
                25, false, false, "widget", null);
        ArticleListRequest flr = new ArticleListRequest(context, handler, request);
        flr.start();
    }

    /**
     * Responses whose categoryId differs from requestId are ignored. After a failed or empty
     * result, with an empty list and network present, another fetch starts while lastRequestId + 3
     * >= requestId. From lastRequestId 5, failures of requests 5, 6, 7 and 8 each start a retry,
     * and the failure of 9 stops, so at most four retries follow. A retry sets loading again
     * before the 106 signal below.
     */
    void onListLoaded(boolean success, FeedRequest request) {
        if (request == null) {
            return;
        }
        if (request.categoryId != requestId) {
            return;
        }
        loading = false;
        if (!success || request.items == null || request.items.isEmpty()) {
            if (items.isEmpty() && lastRequestId + 3 >= requestId && NetworkUtils.isNetworkAvailable(context)) {
                requestFetch(false, true);
            }
        } else {
            // Flagged or cached results replace the list but leave lastFetchTime and the alarm
            // unchanged.
            if (!request.flag && !request.fromCache) {
                //fetch fail will not set lastFetch time.
                markFetchTime();
            }
            items.clear();
            for (ArticleItem ai : request.items) {
                if (ai.isArticle()) {
                    items.add(ai);
                }
            }
        }

        // Every matching response, success or failure, ends by starting the service with action
        // type 106, instead of drawing here.
        Intent intent = new Intent(context, ArticleWidgetClientService.class);
        intent.setAction("android.appwidget.action.WidgetClientService");
        intent.setData(Uri.parse("ssarticleaction://actiontype/106"));
        intent.putExtra("action_type", 106);
        context.startService(intent);
    }

    /**
     * Codes 10 and 11 both go to onListLoaded as a successful load; any other message is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10:
            case 11:
                if (msg.obj instanceof FeedRequest) {
                    onListLoaded(true, (FeedRequest) msg.obj);
                }
                break;
        }
    }

    /**
     * Applies commentFormat to the comment count and reads publishTime as seconds by multiplying
     * it by 1000. Video wins over several images, which win over one image: hasVideo with a single
     * image shows ic_mark_video. With no image and no video the mark is GONE.
     */
    void bindItem(RemoteViews views, ArticleItem ai, int titleId, int sourceId, int commentCountId, int markId, int publishTimeId) {
        if (ai == null || ai.article == null) {
            return;
        }
        Article article = ai.article;
        views.setTextViewText(titleId, article.title);
        views.setTextViewText(sourceId, article.source);
        views.setTextViewText(commentCountId, String.format(commentFormat, article.commentCount));
        views.setTextViewText(publishTimeId, timeFormatter.formatTime(article.publishTime * 1000L));

        int markImgId = article.hasImage ? R.drawable.ic_mark_pic : 0;
        if (article.imageList != null && article.imageList.size() > 1) {
        	markImgId = R.drawable.ic_mark_pic_many;
        }
        if (article.hasVideo) {
        	markImgId = R.drawable.ic_mark_video;
        }
        
        if (markImgId > 0) {
            views.setImageViewResource(markId, markImgId);
            views.setViewVisibility(markId, View.VISIBLE);
        } else {
            views.setViewVisibility(markId, View.GONE);
        }
    }
}
