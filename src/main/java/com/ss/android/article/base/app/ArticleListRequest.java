/*
 * Loads a page on a worker thread: run calls loadArticleList and posts the result to the handler.
 * loadArticleList tries the database first when the request allows it, then checks the network and
 * builds the server url by request type. It parses the answer into Articles, wraps them in items
 * tagged with one sub-key per list kind, sets the cursors, and stores category, favourite and
 * media pages. The FeedRequest is the shared state: it carries the parameters in and the items,
 * cursors, flags and error code out. The host lists are static, replaced by the setters and read
 * by listHost and contentHost.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.ListType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of articles for a FeedRequest on a worker thread and reports to the handler with
 * message 10 (success) or 11 (failure), the request as msg.obj. A category page (type 1) comes
 * from the database when the request asks for local data or for the cache first, else from the
 * server, whose answer is stored; a favourites page (type 2) likewise from the stored favourites
 * or the server; a search page (type 3) and a media (pgc) page (type 4) come from the server only.
 */
public class ArticleListRequest extends BaseWorker {
    /**
     * Hosts the server names for article lists and for article content; the first one is used, or
     * the next one when the user switched domain.
     */
    private static volatile List sListHosts;
    /**
     * Both fields are volatile, so a list set on one thread is seen by the workers; each reader
     * copies the reference once before checking it.
     */
    private static volatile List sContentHosts;

    private final Context context;
    private final Handler handler;
    private final FeedRequest request;

    public ArticleListRequest(Context context, Handler handler, FeedRequest request) {
        // Only the application context is kept, so the worker holds no reference to a screen.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.request = request;
    }

    public static void setCategoryList(List hosts) {
        sListHosts = hosts;
    }

    public static void setDefaultCategoryList(List hosts) {
        sContentHosts = hosts;
    }

    static String listHost() {
        List hosts = sListHosts;
        // With no host list, or an empty one, a built-in host name is used.
        return hosts != null && !hosts.isEmpty() ? (String) hosts.get(hostIndex(hosts)) : "main.news.example";
    }

    static String contentHost() {
        List hosts = sContentHosts;
        return hosts != null && !hosts.isEmpty() ? (String) hosts.get(hostIndex(hosts)) : "sub.news.example";
    }

    private static int hostIndex(List hosts) {
        // The second host is used only when there are at least two and the domain switch is on.
        // For example, hosts [a, b] with the switch on give b, while a one-entry list always gives
        // its only host.
        return hosts.size() > 1 && ArticleAppData.getInstance2().isSwitchDomain() ? 1 : 0;
    }

    @Override
    public void run() {
        // Loading runs on the worker thread, and the handler receives the request only after it is
        // fully filled in.
        boolean success = loadArticleList(context, request);
        Message msg = handler.obtainMessage(success ? 10 : 11);
        msg.obj = request;
        handler.sendMessage(msg);
    }

    public static Article loadArticleDetail(DBHelper dbHelper, long groupId, boolean force, String cacheToken,
            boolean fromNotification) throws Exception {
        // Detail loading is passed unchanged to ArticleQueryHelper, and any exception it throws
        // propagates.
        return ArticleQueryHelper.getArticleDetail(dbHelper, groupId, force, cacheToken, fromNotification);
    }

    /**
     * Fills request.items (cells of type 0; ArticleCells for a search) and its cursors; on failure
     * sets request.errorCode and returns false.
     */
    public static boolean loadArticleList(Context context, FeedRequest request) {
        try {
            // request.flag means local only: when nothing is stored it still returns true with an
            // empty page and makes no network call. useCache alone falls through to the server
            // when the stored page is empty.
            if ((request.type == 1 || request.type == 2) && (request.flag || request.useCache)) {
                if (loadLocal(context, request) || request.flag) {
                    return true;
                }
            }
            // Error 12 is set for no network; it is checked only after the local attempt, so a
            // stored page still loads offline.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                request.errorCode = 12;
                return false;
            }
            return loadRemote(context, request);
        } catch (Throwable t) {
            AppLogger.warn("ArticleListRequest", "load list exception: " + t);
            request.errorCode = AppRouter.getErrorCode(context, t);
            return false;
        }
    }

    /**
     * The stored page below request.endTime (from the top when 0); true when it holds items.
     */
    private static boolean loadLocal(Context context, FeedRequest request) {
        // One-element arrays act as out parameters for queryCategory.
        boolean[] hasMore = new boolean[1];
        long[] outTime = new long[1];
        List items;
        if (request.type == 2) {
            items = DBHelper.getInstance(context).getFavorList(request.endTime, request.pageSize);
            // A full page of favourites is taken to mean more may follow: with pageSize 20, 20
            // rows give true and 19 give false. outTime is never set on this path, so the
            // timestamp of a favourites page is 0.
            hasMore[0] = items.size() >= request.pageSize;
        } else {
            items = DBHelper.getInstance(context).queryCategory(request.endTime, request.pageSize,
                    storedCategory(request), hasMore, outTime);
        }
        request.items = items;
        request.fromCache = true;
        request.timestamp = outTime[0];
        request.hasNewItems = hasMore[0];
        request.isFinished = !hasMore[0];
        // setCursors only widens the cursors the request already has, using the behot times of the
        // stored items.
        setCursors(request, items);
        // An empty stored page returns false even though request.items is set, which lets a
        // useCache request fall back to the server.
        return !items.isEmpty();
    }

    private static boolean loadRemote(Context context, FeedRequest request) throws Exception {
        UrlBuilder builder;
        // Search pages by offset, and the search keyword is carried in request.category.
        if (request.type == 3) {
            builder = new UrlBuilder("http://" + listHost() + "/2/article/search/");
            builder.addParam("keyword", request.category);
            builder.addParam("offset", request.pageOffset);
            if (!StringUtils.isEmpty(request.query)) {
                builder.addParam("from", request.query);
            }
        } else if (request.type == 2) {
            builder = new UrlBuilder("http://sub.news.example/2/data/favorites/");
            builder.addParam("order", "desc");
            if (request.endTime > 0) {
                builder.addParam("max_repin_time", request.endTime);
            }
            builder.addParam("item_type", ListType.ARTICLE.getValue());
        } else if (request.type == 4) {
            builder = new UrlBuilder("http://" + listHost() + "/2/pgc/articles/");
            // The media id is carried in request.lastTime.
            builder.addParam("media_id", request.lastTime);
        } else {
            builder = new UrlBuilder("http://" + listHost() + "/2/all/recent/");
            builder.addParam("category", request.category);
            if (!StringUtils.isEmpty(request.query)) {
                builder.addParam("tt_from", request.query);
            }
            if (!StringUtils.isEmpty(request.extra)) {
                builder.addParam("city", request.extra);
            }
        }
        // Only category and media pages are bounded by behot time, and a value of 0 leaves that
        // side open.
        if (request.type == 1 || request.type == 4) {
            if (request.startTime > 0) {
                builder.addParam("min_behot_time", request.startTime);
            }
            if (request.endTime > 0) {
                builder.addParam("max_behot_time", request.endTime);
            }
        }
        builder.addParam("count", request.pageSize);
        String response = NetworkUtils.executeGet(-1, builder.build());
        // An empty body gets error 18, the same code as a failed api answer.
        if (StringUtils.isEmpty(response)) {
            request.errorCode = 18;
            return false;
        }
        JSONObject json = new JSONObject(response);
        if (!isApiSuccess(json)) {
            JSONObject data = json.optJSONObject("data");
            // A failed answer whose data name is session_expired gets 105; any other failure gets
            // 18.
            request.errorCode = data != null && "session_expired".equals(data.optString("name")) ? 105 : 18;
            return false;
        }
        JSONArray array = json.optJSONArray("data");
        List articles = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            long groupId = obj.optLong("group_id");
            // Entries without a positive group_id are skipped, so the page can be shorter than the
            // data array.
            if (groupId <= 0L) {
                continue;
            }
            Article article = new Article(groupId);
            article.parseFromJson(obj);
            articles.add(article);
        }
        request.hasNewItems = json.optBoolean("has_more", false);
        // A server page is stamped with the local time at which it arrived.
        request.timestamp = System.currentTimeMillis();
        request.fromCache = false;
        List items = new ArrayList();
        // Every item of a page gets the same sub-key: the category for category pages, or a fixed
        // marker for the other kinds.
        String subKey = request.type == 4 ? "__pgc__" : request.type == 2 ? "__favor__"
                : request.type == 3 ? "__search__" : request.category;
        for (Object obj : articles) {
            ArticleItem item = request.type == 3 ? new ArticleCell() : new ArticleItem(0);
            item.setArticle((Article) obj, subKey);
            items.add(item);
        }
        // Search results are not stored and set no cursors. With 20 results on this page and
        // total_number 135, pageIndex becomes 135 and pageOffset 20; without total_number,
        // pageIndex is also 20.
        if (request.type == 3) {
            request.items = items;
            request.pageIndex = json.optInt("total_number", articles.size());
            request.pageOffset = articles.size();
            return true;
        }
        DBHelper dbHelper = DBHelper.getInstance(context);
        if (request.type == 2) {
            // The favourites page after this one starts below the oldest favourite time.
            for (Object obj : articles) {
                // Starting from empty cursors, repin times 500, 300 and 400 give minCursor 500 and
                // maxCursor 300.
                long time = ((Article) obj).userRepinTime;
                request.minCursor = Math.max(request.minCursor, time);
                request.maxCursor = request.maxCursor <= 0 ? time : Math.min(request.maxCursor, time);
            }
            dbHelper.insertFavorList(articles);
        } else if (request.type == 4) {
            setCursors(request, items);
            dbHelper.insertList(items);
        } else {
            setCursors(request, items);
            // A refresh from the top marks the category refreshed, a lower page marks it loaded more.
            // The stored range a page covers reaches up to the list it continues below, and down to
            // the top it refreshed above when nothing is left between, so that it joins the range
            // already stored.
            long top = request.endTime > 0 ? request.endTime : request.minCursor;
            // For example, loading below endTime 1000 with no startTime stores the range from 1000
            // down to the page's oldest time. A top refresh with startTime 800 and no more items
            // stores the range from the newest time down to 800.
            long bottom = request.startTime > 0 && !request.hasNewItems ? request.startTime : request.maxCursor;
            // The last argument is true only for a refresh from the top, when there is no endTime.
            dbHelper.insertCategoryArticles(items, storedCategory(request), top, bottom, request.endTime <= 0);
        }
        request.items = items;
        // isFinished follows has_more for every stored kind; a search never reaches this line and
        // leaves it unchanged.
        request.isFinished = !request.hasNewItems;
        return true;
    }

    /**
     * The key of a category's stored list; a city's local news is stored apart from other cities'.
     */
    private static String storedCategory(FeedRequest request) {
        // Category c with extra x is stored under c_x; without an extra it is stored under c.
        return StringUtils.isEmpty(request.extra) ? request.category : request.category + "_" + request.extra;
    }

    /**
     * minCursor is the newest behot time of the page, maxCursor the oldest (the next lower page
     * starts below it).
     */
    private static void setCursors(FeedRequest request, List items) {
        for (Object obj : items) {
            long time = ((ArticleItem) obj).behotTime;
            // The cursors only widen: an item can raise minCursor or lower maxCursor, and a
            // maxCursor of 0 or less takes the first time seen. For example, times 900, 700 and
            // 800 on zero cursors give minCursor 900 and maxCursor 700.
            if (time > request.minCursor) {
                request.minCursor = time;
            }
            if (request.maxCursor <= 0 || time < request.maxCursor) {
                request.maxCursor = time;
            }
        }
    }

    /**
     * A media account's profile; null when the server has none.
     */
    public static PgcProfile loadPgcProfile(long mediaId) throws Exception {
        UrlBuilder builder = new UrlBuilder("http://" + listHost() + "/2/pgc/profile/");
        builder.addParam("media_id", mediaId);
        // When getSuccessData returns null, the result is null rather than an empty profile.
        JSONObject data = ArticleQueryHelper.getSuccessData(builder.build());
        return data == null ? null : PgcProfile.fromJson(data);
    }
}
