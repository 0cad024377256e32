/*
 * Keeps one shared list of feed articles for home-screen widgets and draws it four items per page
 * into RemoteViews. A fetch starts in fetchList, which launches an ArticleListRequest. Its result
 * comes back through handleMessage on the main-thread handler, and onListLoaded then replaces the
 * list and redraws every ArticleWidgetProvider widget from page 0. Paging and refresh broadcasts
 * carry the widget id, page and page count in their extras, so the show*Page methods can spot a
 * list that changed since that page was drawn. An AlarmManager broadcast, usually kept about an
 * hour ahead, drives periodic fetches through onTimeTick, and the loading flag blocks overlapping
 * fetches.
 */
package com.ss.android.article.base.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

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

public class ArticleWidgetManager implements MessageHandler {

    /**
     * The single shared manager built by getInstance; all widgets share its list and fetch state.
     */
    static ArticleWidgetManager instance;
    /**
     * Always the application context, so the long-lived singleton never holds a receiver or
     * activity context.
     */
    final Context context;
    /**
     * Slot views for the four items per page; index i of each id array below refers to the same
     * slot, so all six arrays must keep the same order and a length of 4.
     */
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
    /**
     * Holds only items whose isArticle() check passed. It is replaced as a whole on each
     * non-empty successful load, so a failed or empty load keeps the previous list on screen.
     */
    final List items = new ArrayList();
    final UiHandler handler = new UiHandler(Looper.getMainLooper(), this);
    /**
     * Wall-clock ms of the last network load that returned items; 0 means none yet, so the first
     * tick fetches at once.
     */
    long lastFetchTime = 0;
    /**
     * Incremented by each fetch that starts; responses carrying any other value are ignored in
     * onListLoaded.
     */
    int requestId = 0;
    /**
     * True from the start of a fetch until its matching response; while set, fetchList returns
     * early and widgets show the progress view in place of the refresh button.
     */
    boolean loading = false;
    /**
     * Absolute RTC time last handed to AlarmManager.
     */
    long alarmTime = 0;
    /**
     * Set by checkWidgetsExist; onTimeTick, onEnabled and forceRefresh do nothing while it is
     * false.
     */
    boolean hasWidgets = false;
    
    RelativeTimeFormatter timeFormatter;
    String commentFormat;

    protected ArticleWidgetManager(Context ctx) {
        context = ctx;
        timeFormatter = new RelativeTimeFormatter(context);
        commentFormat = context.getString(R.string.widget_comment_fmt);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. From Honeycomb on, the
     * ListWidgetUpdater subclass is created instead. Later calls ignore their context argument.
     */
    public static synchronized ArticleWidgetManager getInstance(Context context) {
        if (instance == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                instance = new ListWidgetUpdater(context.getApplicationContext());
            } else {
                instance = new ArticleWidgetManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Ceiling division by four items per page: 9 items give (9+3)/4 = 3 pages, 8 items give 2, and
     * an empty list gives 0.
     */
    int getPageCount() {
        return (items.size() + 4 - 1) / 4;
    }

    protected int getLayoutId() {
        return R.layout.article_appwidget;
    }

    /**
     * Builds fresh views for one widget, wires the refresh button and swaps it with the progress
     * view while loading, then lets updatePage fill the page and push it. The refresh broadcast
     * uses the widget id as its request code, so each widget keeps its own PendingIntent, and
     * FLAG_UPDATE_CURRENT replaces the stale page_count extra.
     */
    void updateWidget(AppWidgetManager appWidgetManager, int appWidgetId, int pageId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        int pageCount = getPageCount();
        AppLogger.debug("ArticleWidgetManager",
                "doUpdate: " + appWidgetId + " " + pageId + "/" + pageCount + " " + loading);
        Intent intent = new Intent("com.ss.android.article.widget.action.REFRESH");
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("page_count", pageCount);
        PendingIntent refreshIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.refresh, refreshIntent);
        int refreshVisibility = loading ? View.INVISIBLE : View.VISIBLE;
        int progressVisibility = loading ? View.VISIBLE : View.INVISIBLE;
        views.setViewVisibility(R.id.refresh, refreshVisibility);
        views.setViewVisibility(R.id.progress, progressVisibility);
        updatePage(appWidgetManager, appWidgetId, pageId, views, pageCount);
    }

    /**
     * Backward and forward share the widget id as request code but differ in action, so they stay
     * distinct PendingIntents. Each carries the page it was drawn from, so the receiver can work
     * out the neighbour. Example with 9 items, pageId 2 and pageCount 3: start is 8, back is
     * enabled, forward is not (3 < 3 fails), slot 0 shows item 8 and slots 1-3 are hidden.
     */
    protected void updatePage(AppWidgetManager appWidgetManager, int appWidgetId, int pageId, RemoteViews views, int pageCount) {
        int start = pageId * 4;
        Intent intent = new Intent("com.ss.android.article.widget.action.BACKWARD");
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("page_id", pageId);
        intent.putExtra("page_count", pageCount);
        PendingIntent backwardIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.backward, backwardIntent);
        intent = new Intent("com.ss.android.article.widget.action.FORWARD");
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("page_id", pageId);
        intent.putExtra("page_count", pageCount);
        PendingIntent forwardIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.forward, forwardIntent);
        boolean backEnable = pageId > 0;
        boolean forwardEnable = pageId + 1 < pageCount;
        views.setBoolean(R.id.backward, "setEnabled", backEnable);
        views.setBoolean(R.id.forward, "setEnabled", forwardEnable);

        for (int i = 0; i < 4; i++) {
            int index = start + i;
            // Slots past the end of the list are hidden so that they show no empty rows.
            if (index >= items.size()) {
                views.setViewVisibility(listItemIds[i], View.INVISIBLE);
                continue;
            }

            views.setViewVisibility(listItemIds[i], View.VISIBLE);
            ArticleItem ai = (ArticleItem) items.get(index);
            // A null entry keeps its slot visible, with the layout's default content and no click
            // target.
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
            int code = (int) (article.itemId & Integer.MAX_VALUE);
            PendingIntent listItemPendingIntent = PendingIntent.getActivity(context, code,
                    listItemIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(listItemIds[i], listItemPendingIntent);
            bindItem(views, ai, titleIds[i], sourceIds[i], commentCountIds[i], mediaMarkIds[i], publishTimeIds[i]);
        }
        
        // This push replaces the widget's whole content with these views.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Every listed widget is drawn from its first page.
     */
    protected void updateWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (final int appWidgetId : appWidgetIds) {
            updateWidget(appWidgetManager, appWidgetId, 0);
        }
    }

    /**
     * pageId and pageCount come from the tapped intent's extras. An empty list only starts a fetch
     * here. If the count changed since the widget was drawn, for example the intent says 3 but the
     * list now has 2 pages, the widget returns to page 0. Otherwise it advances, unless it is
     * already on the last page.
     */
    public void showNextPage(Context context, int appWidgetId, int pageId, int pageCount) {
        if (items.isEmpty()) {
            refresh();
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int currPageCount = getPageCount();
            if (currPageCount != pageCount) {
                updateWidget(appWidgetManager, appWidgetId, 0);
            } else {
                int np = pageId + 1;
                if (np < currPageCount) {
                    updateWidget(AppWidgetManager.getInstance(context), appWidgetId, np);
                }
            }
        }
    }

    /**
     * Mirrors showNextPage: a stale page count resets the widget to page 0, and on page 0 a tap
     * does nothing.
     */
    public void showPreviousPage(Context context, int appWidgetId, int pageId, int pageCount) {
        if (items.isEmpty()) {
            refresh();
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (getPageCount() != pageCount) {
                updateWidget(appWidgetManager, appWidgetId, 0);
            } else {
                int np = pageId - 1;
                if (np >= 0)
                    updateWidget(appWidgetManager, appWidgetId, np);
            }
        }
    }

    /**
     * refresh runs before the redraw, so when a fetch does start, loading is already true and the
     * widget shows progress; onListLoaded redraws again once the result arrives.
     */
    public void refreshWidget(Context context, int appWidgetId) {
        refresh();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateWidget(appWidgetManager, appWidgetId, 0);
    }

    /**
     * Fetches only when no list is held; the widgets are redrawn from page 0 with the current list
     * either way.
     */
    public void refreshWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (items.isEmpty()) {
            refresh();
        }

        for (int appWidgetId : appWidgetIds) {
            updateWidget(appWidgetManager, appWidgetId, 0);
        }
    }

    /**
     * Runs on the periodic alarm. If the last successful load is under 30 minutes old, the alarm
     * is only pushed an hour ahead. Otherwise the next alarm is set first and a cache-first fetch
     * starts. Example: a load 20 minutes ago means no fetch and an alarm at now plus 60 minutes.
     */
    public void onTimeTick(Context context) {
        //check widgets first
        checkWidgetsExist(context);
        if (!hasWidgets) {
            return;
        }

        long time = System.currentTimeMillis();
        if ((lastFetchTime + 1800000L) > time) {
            scheduleFetch(context, time + 3600000L);
        } else {
            scheduleNextFetch(context);
            fetchList(true);
        }
    }
    
    /**
     * With exist false, the one-hour alarm is set only if no matching alarm intent is registered
     * yet.
     */
    public void onEnabled(Context context) {
        //check widgets first
        checkWidgetsExist(context);
        if (!hasWidgets) {
            return;
        }
        scheduleFetchAlarm(context, System.currentTimeMillis() + 3600000L, false);
    }

    /**
     * Drops every queued handler message, including a posted but unhandled list result, then
     * cancels the alarm. The intent must match scheduleFetchAlarm's action and request code 0 for
     * cancel to find it.
     */
    public void cancelFetchAlarm(Context context) {
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent("com.ss.android.article.widget.action.FETCH_LIST");
        PendingIntent fetchIntent = PendingIntent
                .getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(fetchIntent);
    }

    void scheduleNextFetch(Context context) {
        scheduleFetch(context, System.currentTimeMillis() + 3600000L);
    }

    void scheduleFetch(Context context, long delay) {
        scheduleFetchAlarm(context, delay, true);
    }
    
    /**
     * delay is an absolute RTC time in ms, not an interval. With exist false, the alarm is set
     * only when FLAG_NO_CREATE finds no matching PendingIntent; with exist true it is always
     * replaced. Cancelling first clears any earlier trigger before the new one is set.
     */
    void scheduleFetchAlarm(Context context, long delay, boolean exist) {
        Intent intent = new Intent("com.ss.android.article.widget.action.FETCH_LIST");
        if (exist || PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            PendingIntent fetchIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            if (fetchIntent != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(fetchIntent);
                am.set(AlarmManager.RTC, delay, fetchIntent);
                alarmTime = delay;
                // The formatter serves only the log line; if it cannot be built, the alarm is
                // still set and nothing is logged.
                SimpleDateFormat df = null;
                try {
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {

                }
                if (df != null) {
                    AppLogger.info("ArticleWidgetManager",
                            "re-schedule article widget (" + df.format(new Date())
                            + ") " + df.format(new Date(delay)));
                }
            }
        }
    }

    /**
     * Stamps the fetch time and pushes the alarm an hour out before a fetch that does not prefer
     * the cache.
     */
    public void forceRefresh(Context context) {
        checkWidgetsExist(context);
        if (!hasWidgets) {
            return;
        }
        markFetchTime(context);
        refresh();
    }

    void refresh() {
        fetchList(false);
    }

    /**
     * Stamping now also postpones onTimeTick's next fetch, because the 30-minute check there reads
     * lastFetchTime.
     */
    void markFetchTime(Context context) {
        lastFetchTime = System.currentTimeMillis();
        scheduleNextFetch(this.context);
    }

    /**
     * cacheFirst is dropped when the list is empty, so an empty widget always asks for data. With
     * a non-empty list, no network and cacheFirst, the fetch is skipped and the old list stays.
     * The request asks for 25 entries of the __all__ category with the widget tag, and notNet goes
     * in as the third argument.
     */
    void fetchList(boolean cacheFirst) {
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
     * Results arrive here on the main thread through handler. A response whose categoryId differs
     * from the current requestId is ignored. For a matching one, loading is cleared first so the
     * redraw below shows the refresh button again. The list and lastFetchTime change only for a
     * non-empty successful result, and a result that is flagged or from cache does not stamp the
     * fetch time.
     */
    void onListLoaded(boolean success, FeedRequest request) {
        if (request == null) {
            return;
        }
        if (request.categoryId != requestId) {
            return;
        }
        loading = false;
        if (success && request.items != null && !request.items.isEmpty()) {
            if (!request.flag && !request.fromCache) {
                //fetch fail will not set lastFetch time.
                markFetchTime(context);
            }
            items.clear();
            for (ArticleItem ai : request.items) {
                if (ai.isArticle()) {
                    items.add(ai);
                }
            }
        }

        // Every placed widget is redrawn from page 0, even after a failure, so that the progress
        // view is hidden.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ArticleWidgetProvider.class));
        updateWidgets(appWidgetManager, appWidgetIds);
    }

    /**
     * Codes 10 and 11 are both treated as a successful load; other codes and payloads that are not
     * a FeedRequest are ignored.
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
     * A null or empty id array counts as no widgets.
     */
    void checkWidgetsExist(Context context) {
        int[] widgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, ArticleWidgetProvider.class));
        hasWidgets = widgetIds != null && widgetIds.length > 0;
    }

    /**
     * commentFormat is applied to the comment count, and publishTime is multiplied by 1000, so it
     * is read as seconds. The media mark ranks video over several images over one image: hasImage
     * true with three images and no video shows ic_mark_pic_many. With no mark the view is GONE,
     * so it takes no space.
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
