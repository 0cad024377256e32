package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's news server (not part of the app): a com.sun.net.httpserver server on
 * 127.0.0.1 that answers every path the app calls under its ".example" hosts (NetworkUtils sends
 * them here when the system property ss.api.base names this server), from the data file
 * data.json beside this class. It keeps what the app sends (diggs, burys, favourites, comments,
 * follows, category choices, reports, reposts, settings, sign-ins) so that later answers show it,
 * and records every request for tests. Answers take the JSON shapes that the app's parsers read;
 * a signed-in user is known by the "sessionid" cookie that the sign-in answer sets. Ads are off
 * unless a test turns them on.
 */
public class NewsServer {

    /** One request as the server received it: method, path, query and form parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** The signed-in user whose session the request carried, or 0. */
        public final long userId;
        /** The host the app named (X-Forwarded-Host), or null. */
        public final String host;

        Request(String method, String path, Map<String, String> params, long userId, String host) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
            this.userId = userId;
            this.host = host;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** A non-JSON answer: a page, a picture, a file or a redirect. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Reply(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    /** The request being answered: path, parameters, the signed-in user (0: none), its cookie. */
    private static final class Call {
        final String path;
        final Map<String, String> params;
        final long userId;
        final String cookie;

        Call(String path, Map<String, String> params, long userId, String cookie) {
            this.path = path;
            this.params = params;
            this.userId = userId;
            this.cookie = cookie;
        }

        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        long num(String name, long fallback) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** Who acts: the signed-in user, else one anonymous reader. */
        String actor() {
            return actorOf(userId);
        }
    }

    static final int ARTICLE = 0;
    static final int ESSAY = 1;
    static final int IMAGE = 2;

    private final HttpServer http;
    private final ExecutorService executor;
    private final long startTime = System.currentTimeMillis() / 1000;
    private final List<Request> requests = new ArrayList<Request>();

    private final Map<String, Object> data;
    /** Articles, essays and image essays by group id; "kind" is their item type, "time" their behot time. */
    private final Map<Long, Map<String, Object>> items = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Map<String, Object>> media = new LinkedHashMap<Long, Map<String, Object>>();
    private final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    /** Who did what to an item or a comment: "digg:1001", "cbury:5001" -> actors. */
    private final Map<String, Set<String>> marks = new HashMap<String, Set<String>>();
    /** When an actor favourited an item: "u11:1001" -> seconds. */
    private final Map<String, Long> repinTimes = new HashMap<String, Long>();
    /** What named users did (comment, digg, repin, repost, follow): the update lists' source. */
    private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
    /** Follows: {follower, followee, time}. */
    private final List<long[]> follows = new ArrayList<long[]>();
    private final Map<String, List<String>> categoryChoices = new LinkedHashMap<String, List<String>>();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> reposts = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> invites = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> adEvents = new ArrayList<Map<String, String>>();
    private final Map<String, Set<Long>> pgcLikes = new HashMap<String, Set<Long>>();
    private final Map<String, Map<String, Object>> userSettings = new HashMap<String, Map<String, Object>>();
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    /** The platforms each user signed in with. */
    private final Map<Long, Set<String>> bound = new HashMap<Long, Set<String>>();
    private boolean adsEnabled;
    private long nextId = 100000;

    private NewsServer(int port) throws IOException {
        data = loadData();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "NewsServer");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0: any free port). */
    public static NewsServer start(int port) {
        try {
            return new NewsServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("news server: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server at the port in args[0] (default 8765) until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("news server at " + server.baseUrl() + "; start the app with -Dss.api.base=" + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- what tests read and set

    /** Every request so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    /** The requests to one path (the host left out, e.g. "/2/data/comment_action/"). */
    public synchronized List<Request> requests(String path) {
        List<Request> result = new ArrayList<Request>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    public synchronized int diggCount(long groupId) {
        return count(groupId, "digg_count");
    }

    public synchronized int buryCount(long groupId) {
        return count(groupId, "bury_count");
    }

    public synchronized int repinCount(long groupId) {
        return count(groupId, "repin_count");
    }

    /** The group ids a user (0: the anonymous reader) favourited, newest first. */
    public synchronized List<Long> favourites(long userId) {
        return repinnedBy(actorOf(userId), -1);
    }

    /** The comments of an item, newest first (comment_id, group_id, user_id, text, counts). */
    public synchronized List<Map<String, Object>> comments(long groupId) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : commentsOf(groupId)) {
            result.add(new LinkedHashMap<String, Object>(comment));
        }
        return result;
    }

    /** The ids a user follows, newest first. */
    public synchronized List<Long> followings(long userId) {
        return relation(userId, true);
    }

    /** The category lists that set_category sent, by device id. */
    public synchronized Map<String, List<String>> categoryChoices() {
        return new LinkedHashMap<String, List<String>>(categoryChoices);
    }

    /** Reports of items and users (their parameters, "path" and the reporter's "session_user"). */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    /** Reposts of items and media accounts, kept as reports are. */
    public synchronized List<Map<String, String>> reposts() {
        return new ArrayList<Map<String, String>>(reposts);
    }

    public synchronized List<Map<String, String>> invites() {
        return new ArrayList<Map<String, String>>(invites);
    }

    /** Feedback messages and video playback reports, kept as reports are. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<Map<String, String>>(feedbacks);
    }

    /** The media ids a user (0: the anonymous reader) likes. */
    public synchronized Set<Long> likedMedia(long userId) {
        Set<Long> liked = pgcLikes.get(actorOf(userId));
        return liked == null ? new HashSet<Long>() : new LinkedHashSet<Long>(liked);
    }

    /** The settings the app uploaded for a user (0: the anonymous reader). */
    public synchronized Map<String, Object> userSettings(long userId) {
        Map<String, Object> saved = userSettings.get(actorOf(userId));
        return saved == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(saved);
    }

    /** The users with an open session. */
    public synchronized Set<Long> signedInUsers() {
        return new HashSet<Long>(sessions.values());
    }

    /** Opens a session for a user as the sign-in does; returns the sessionid cookie's value. */
    public synchronized String signIn(long userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, userId);
        return key;
    }

    /** Ends a user's sessions, as when they expire: later calls with them get session_expired. */
    public synchronized void signOut(long userId) {
        sessions.values().removeIf(id -> id == userId);
    }

    /** Ads (splash, slots, prompt, recommended apps, list ads) are answered only when enabled. */
    public synchronized void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            InputStream in = ex.getRequestBody();
            byte[] body = readAll("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (contentType == null || contentType.contains("form"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String cookie = null;
            for (String part : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";")) {
                cookie = part.trim().startsWith("sessionid=") ? part.trim().substring(10) : cookie;
            }
            Object answer;
            synchronized (this) {
                long userId = cookie != null && sessions.containsKey(cookie) ? sessions.get(cookie) : 0;
                requests.add(new Request(ex.getRequestMethod(), path, params, userId, ex.getRequestHeaders().getFirst("X-Forwarded-Host")));
                answer = route(new Call(path, params, userId, cookie));
            }
            if (answer instanceof Reply) {
                Reply reply = (Reply) answer;
                status = reply.status;
                type = reply.type;
                out = reply.body;
                if (reply.location != null) {
                    ex.getResponseHeaders().set("Location", reply.location);
                }
            } else if (answer == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                out = withBase(Json.write(answer)).getBytes(StandardCharsets.UTF_8);
                Object key = ((Map<?, ?>) answer).get("session_key");
                if (key != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + key + "; Path=/");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        return buffer.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private String withBase(String text) {
        return text.replace("{base}", baseUrl());
    }

    // ---------------------------------------------------------------- routes

    private Object route(Call c) {
        String p = c.path;
        long groupId = c.num("group_id", 0);
        long mediaId = c.num("media_id", 0);
        if (p.startsWith("/image/")) {
            return png(p.substring(7), (int) c.num("w", 160), (int) c.num("h", 120));
        }
        if (p.startsWith("/video/") || p.startsWith("/download/")) {
            return file(p);
        }
        if (p.startsWith("/item/") || p.startsWith("/ad/") || p.startsWith("/static/")) {
            return page(c);
        }
        if (p.startsWith("/2/all/category/")) {
            return categories(c);
        }
        switch (p) {
            // lists of items
            case "/2/all/recent/":
                return recent(c, null);
            case "/2/pgc/articles/":
                return media.containsKey(mediaId) ? recent(c, mediaId) : error("media_not_exist");
            case "/2/article/search/":
                return search(c);
            case "/2/all/tip/":
                return tip(c);
            case "/2/data/favorites/":
                return favorites(c);
            case "/2/essay/get_stats/":
            case "/2/image/get_stats/":
                return stats(c);
            case "/2/article/hot_words/":
                return hotWords();
            case "/2/article/city/":
                return ok(data.get("cities"));
            case "/2/data/set_category/":
                return setCategory(c);
            // one item
            case "/2/all/detail/":
                return items.containsKey(groupId) ? ok(itemJson(items.get(groupId), c.actor())) : error("group_not_exist");
            case "/2/article/content/":
                return items.containsKey(groupId) ? content(c, items.get(groupId)) : error("group_not_exist");
            case "/2/article/information/":
                return items.containsKey(groupId) ? information(c, items.get(groupId)) : error("group_not_exist");
            case "/2/article/item_action/":
            case "/2/data/favorite_action/":
                return itemAction(c);
            case "/2/article/video_info/":
                return videoInfo(c);
            // comments
            case "/2/data/get_comments/":
                return items.containsKey(groupId) ? getComments(c, groupId) : error("group_not_exist");
            case "/2/data/post_message/":
                return postComment(c);
            case "/2/data/comment_action/":
                return commentAction(c);
            case "/2/data/delete_comment/":
                return deleteComment(c);
            // reposts, reports, feedback
            case "/2/data/share/":
                return share(c);
            case "/2/pgc/share/":
                return c.userId <= 0 ? sessionExpired() : media.containsKey(mediaId) ? keep(reposts, c) : error("media_not_exist");
            case "/2/data/report/":
                return items.containsKey(groupId) ? keep(reports, c) : error("group_not_exist");
            case "/2/user/report/":
                return users.containsKey(c.num("user_id", 0)) ? keep(reports, c) : error("user_not_exist");
            case "/feedback/1/post_message/":
                return c.str("content").isEmpty() && c.str("report_type").isEmpty() ? error("invalid_param")
                        : keep("report".equals(c.str("tag")) ? reports : feedbacks, c);
            case "/feedback/1/article_video/":
                return c.str("article_video_id").isEmpty() ? error("invalid_param") : keep(feedbacks, c);
            // users and relations
            case "/2/user/profile/":
                return users.containsKey(c.num("user_id", 0)) ? ok(userJson(c.num("user_id", 0), c.userId)) : error("user_not_exist");
            case "/2/relation/follow/":
            case "/2/relation/unfollow/":
                return follow(c, p.endsWith("/follow/"));
            case "/2/relation/followers/":
            case "/2/relation/v2/followings/":
            case "/2/relation/suggest_users/":
                return userList(c);
            case "/2/relation/platform_friends/":
                return platformFriends(c);
            case "/2/relation/invite/":
                return c.userId <= 0 ? sessionExpired() : c.str("platform").isEmpty() || c.str("uid").isEmpty() ? error("invalid_param") : keep(invites, c);
            case "/2/relation/counts/":
                return relationCounts(c);
            case "/2/data/favorite_users/":
            case "/2/data/action_users/":
                return actionUsers(c, groupId);
            case "/10/update/recent/":
            case "/13/update/user/":
                return updates(c);
            case "/10/update/count/":
            case "/13/update/user/count/":
                return updateCount(c);
            // media (pgc) accounts
            case "/2/pgc/profile/":
                return media.containsKey(mediaId) ? ok(mediaJson(mediaId, c.actor())) : error("media_not_exist");
            case "/2/pgc/like/":
            case "/2/pgc/unlike/":
                return pgcLike(c, mediaId, p.endsWith("/like/"));
            case "/2/pgc/like_list/":
                return pgcLikeList(c);
            // sign-in and settings
            case "/2/auth/login/":
                return login(c);
            case "/2/user/info/":
                return c.userId > 0 ? ok(accountJson(c.userId)) : sessionExpired();
            case "/2/user/logout/":
                signOut(c.userId);
                return c.userId > 0 ? ok(null) : sessionExpired();
            case "/2/auth/redirect/":
                return new Reply(302, "text/plain", new byte[0], c.str("next").isEmpty() ? "/" : c.str("next"));
            case "/2/app/settings/":
                return settings(c);
            case "/2/app/settings/upload/":
                return uploadSettings(c);
            // ads and app activities
            case "/2/ad/splash/":
                return ok(obj("splash", adsEnabled ? Collections.singletonList(splashAd()) : new ArrayList<Object>()));
            case "/2/app/ad_slots/":
                return ok(adsEnabled ? data.get("ad_slots") : new ArrayList<Object>());
            case "/2/app/prompt/":
                return ok(adsEnabled ? obj("image_url", "{base}/image/" + ad(0).get("image") + ".png?w=480&h=320", "open_url", "{base}/ad/" + ad(0).get("ad_id") + "/") : null);
            case "/2/app/recommend/":
                return recommend();
            case "/2/ad/event/":
                return maps(data.get("ads")).stream().anyMatch(ad -> lng(ad, "ad_id") == c.num("ad_id", 0)) ? keep(adEvents, c) : error("ad_not_exist");
            case "/service/1/app_activity/":
                return appActivity(c);
            // pages and files
            case "/":
            case "/service/1/app_activity/page/":
            case "/2/wap/app/":
            case "/article/__all__/":
                return page(c);
            case "/ywb5/":
                return new Reply(302, "text/plain", new byte[0], baseUrl() + "/download/player.apk");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- categories, lists, search

    /** The categories, the local one named after the city asked for; the latest choice is default. */
    private Object categories(Call c) {
        String city = !c.str("user_city").isEmpty() ? c.str("user_city") : !c.str("city").isEmpty() ? c.str("city") : String.valueOf(data.get("default_city"));
        List<String> chosen = categoryChoices.isEmpty() ? null : new ArrayList<List<String>>(categoryChoices.values()).get(categoryChoices.size() - 1);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> category : maps(data.get("categories"))) {
            Map<String, Object> item = new LinkedHashMap<String, Object>(category);
            if ("news_local".equals(item.get("category"))) {
                item.put("name", city);
            }
            if (chosen != null) {
                item.put("default_add", chosen.contains(item.get("category")));
            }
            list.add(item);
        }
        return ok(list);
    }

    private Object setCategory(Call c) {
        List<String> ids = new ArrayList<String>();
        try {
            for (Object id : (List<?>) Json.parse(c.str("categories"))) {
                ids.add(String.valueOf(id));
            }
        } catch (RuntimeException e) {
            return error("invalid_param");
        }
        if (c.str("device_id").isEmpty()) {
            return error("invalid_param");
        }
        categoryChoices.remove(c.str("device_id"));
        categoryChoices.put(c.str("device_id"), ids);
        return ok(null);
    }

    /**
     * Items of a kind (item_type) in a category (and city), or a media account's articles, newest
     * first, between min_behot_time and max_behot_time; with ads on, essay and image lists carry one.
     */
    private Object recent(Call c, Long mediaId) {
        int count = (int) c.num("count", 20);
        List<Map<String, Object>> found = feed(c, mediaId);
        List<Object> list = page(found, 0, count, item -> itemJson(item, c.actor()));
        if (adsEnabled && mediaId == null && c.num("item_type", ARTICLE) != ARTICLE && list.size() > 1) {
            Map<String, Object> ad = ad(1);
            list.add(1, obj("is_ad", 1, "id", ad.get("ad_id"), "behot_time", lng(found.get(0), "time"), "type", "app", "display_type", 1,
                    "display_info", ad.get("title") + ": " + ad.get("description"), "source", ad.get("app_name"),
                    "web_url", "{base}/ad/" + ad.get("ad_id") + "/", "download_url", "{base}/download/" + ad.get("package") + ".apk",
                    "package", ad.get("package"), "display_image", "{base}/image/" + ad.get("image") + ".png?w=480&h=120",
                    "display_image_width", 480, "display_image_height", 120));
        }
        return put(ok(list), "has_more", found.size() > count);
    }

    private List<Map<String, Object>> feed(Call c, Long mediaId) {
        int kind = (int) c.num("item_type", ARTICLE);
        String category = c.str("category");
        // a local list asked for without a city is that of the reader's city, the default one
        String city = c.str("city").isEmpty() && "news_local".equals(category) ? String.valueOf(data.get("default_city")) : c.str("city");
        long min = c.num("min_behot_time", 0);
        long max = c.num("max_behot_time", 0);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items.values()) {
            boolean fits = mediaId != null ? mediaId == lng(item, "media_id")
                    : lng(item, "kind") == kind && (category.isEmpty() || "__all__".equals(category) || list(item.get("categories")).contains(category))
                    && (city.isEmpty() || !item.containsKey("city") || city.equals(item.get("city")));
            if (fits && lng(item, "time") > min && (max <= 0 || lng(item, "time") < max)) {
                found.add(item);
            }
        }
        return newestFirst(found, "time");
    }

    /** The refresh tip of a category: how many items are newer than min_behot_time. */
    private Object tip(Call c) {
        if (c.str("category").isEmpty()) {
            return error("invalid_param");
        }
        int fresh = feed(c, null).size();
        return ok(obj("count", fresh, "tip", fresh == 0 ? null : fresh + (fresh == 1 ? " new article" : " new articles")));
    }

    /** Articles whose title, abstract, keywords or source hold the keyword, newest first. */
    private Object search(Call c) {
        String keyword = c.str("keyword").trim().toLowerCase();
        if (keyword.isEmpty()) {
            return error("invalid_param");
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items.values()) {
            String text = (item.get("title") + " " + item.get("abstract") + " " + item.get("keywords") + " " + item.get("source")).toLowerCase();
            if (lng(item, "kind") == ARTICLE && text.contains(keyword)) {
                found.add(item);
            }
        }
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        return put(ok(page(newestFirst(found, "time"), offset, count, item -> itemJson(item, c.actor()))),
                "has_more", offset + count < found.size(), "total_number", found.size());
    }

    /** The hot words of the data file, those searched most often first. */
    private Object hotWords() {
        List<String> words = new ArrayList<String>();
        for (Object word : list(data.get("hot_words"))) {
            words.add(String.valueOf(word));
        }
        Map<String, Integer> searched = new HashMap<String, Integer>();
        for (Request request : requests("/2/article/search/")) {
            searched.merge(String.valueOf(request.params.get("keyword")).trim().toLowerCase(), 1, Integer::sum);
        }
        words.sort(Comparator.comparingInt((String w) -> searched.getOrDefault(w, 0)).reversed());
        return ok(words);
    }

    /** The signed-in user's favourites of one item type, newest first, before max_repin_time. */
    private Object favorites(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        long max = c.num("max_repin_time", 0);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (long groupId : repinnedBy(c.actor(), (int) c.num("item_type", ARTICLE))) {
            if (max <= 0 || repinTimes.get(c.actor() + ":" + groupId) < max) {
                found.add(items.get(groupId));
            }
        }
        int count = (int) c.num("count", 20);
        return put(ok(page(found, 0, count, item -> itemJson(item, c.actor()))), "has_more", found.size() > count);
    }

    private List<Long> repinnedBy(String actor, int kind) {
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> item : items.values()) {
            if ((kind < 0 || lng(item, "kind") == kind) && repinTimes.containsKey(actor + ":" + lng(item, "group_id"))) {
                ids.add(lng(item, "group_id"));
            }
        }
        ids.sort(Comparator.comparingLong((Long id) -> repinTimes.get(actor + ":" + id)).reversed());
        return ids;
    }

    /** Counts of the items named by item_ids (comma separated). */
    private Object stats(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (String id : c.str("item_ids").split(",")) {
            Map<String, Object> item = items.get(parse(id.trim()));
            if (item != null) {
                list.add(counts(item, c.actor()));
            }
        }
        return c.str("item_ids").trim().isEmpty() ? error("invalid_param") : ok(list);
    }

    // ---------------------------------------------------------------- items

    /** An item as the lists and detail answers give it, with the reader's own state. */
    private Map<String, Object> itemJson(Map<String, Object> item, String actor) {
        long groupId = lng(item, "group_id");
        long kind = lng(item, "kind");
        String page = "{base}/item/" + groupId + "/";
        Map<String, Object> json = obj("group_id", groupId, "item_type", kind, "tag", first(item.get("categories")), "level", 0,
                "behot_time", item.get("time"), "create_time", item.get("time"), "publish_time", item.get("time"),
                "share_url", page, "ban_comment", 0);
        json.putAll(counts(item, actor));
        if (kind != ARTICLE) {
            String name = String.valueOf(item.get("image"));
            return put(json, "content", item.get("content"), "large_image", kind == IMAGE ? image(name, 480, 360) : null,
                    "middle_image", kind == IMAGE ? image(name, 240, 180) : null, "origin_image", kind == IMAGE ? image(name, 960, 720) : null);
        }
        for (String key : new String[] {"title", "source", "abstract", "keywords", "city"}) {
            json.put(key, item.containsKey(key) ? item.get(key) : "");
        }
        List<Object> images = new ArrayList<Object>();
        for (Object name : list(item.get("images"))) {
            images.add(image(String.valueOf(name), 200, 150));
        }
        List<Map<String, Object>> list = commentsOf(groupId);
        Map<String, Object> top = list.isEmpty() ? null : list.get(0);
        return put(json, "url", page, "display_url", page, "article_type", 0, "group_type", 0, "item_version", 1,
                "has_image", images.isEmpty() ? 0 : 1, "image_list", images, "middle_image", images.isEmpty() ? null : images.get(0),
                "large_image_list", images.isEmpty() ? null : Collections.singletonList(image(String.valueOf(first(item.get("images"))), 640, 360)),
                "has_video", item.containsKey("video_id") ? 1 : 0, "media_id", item.get("media_id"),
                "media_name", item.containsKey("media_id") ? media.get(lng(item, "media_id")).get("name") : null,
                "comment", top == null ? null : obj("comment_id", top.get("comment_id"), "text", top.get("text"),
                        "user_name", name(lng(top, "user_id")), "user_verified", verified(lng(top, "user_id"))));
    }

    private Map<String, Object> counts(Map<String, Object> item, String actor) {
        long groupId = lng(item, "group_id");
        Long repinTime = repinTimes.get(actor + ":" + groupId);
        return obj("group_id", groupId, "item_id", groupId, "digg_count", count(groupId, "digg_count"), "bury_count", count(groupId, "bury_count"),
                "repin_count", count(groupId, "repin_count"), "comment_count", commentsOf(groupId).size(),
                "user_digg", mark("digg:" + groupId).contains(actor) ? 1 : 0, "user_bury", mark("bury:" + groupId).contains(actor) ? 1 : 0,
                "user_repin", repinTime != null ? 1 : 0, "user_repin_time", repinTime == null ? 0 : repinTime);
    }

    /** An image as ImageInfo and ImageInfoItem read it, served by this server at that size. */
    private static Map<String, Object> image(String name, int width, int height) {
        String url = "{base}/image/" + name + ".png?w=" + width + "&h=" + height;
        return obj("url", url, "uri", url, "url_list", Collections.singletonList(obj("url", url)), "width", width, "height", height);
    }

    /** An item with its content (cache_token as asked: unchanged gives ""), images and lifetime. */
    private Object content(Call c, Map<String, Object> item) {
        String body = String.valueOf(item.get("content"));
        String token = Integer.toHexString(body.hashCode());
        List<Object> large = new ArrayList<Object>();
        List<Object> thumbs = new ArrayList<Object>();
        for (Object name : list(item.get("images"))) {
            large.add(image(String.valueOf(name), 640, 480));
            thumbs.add(image(String.valueOf(name), 120, 90));
        }
        return ok(put(itemJson(item, c.actor()), "content", token.equals(c.str("cache_token")) ? "" : body.startsWith("<") ? body : "<p>" + esc(body) + "</p>",
                "cache_token", token, "expire_seconds", 3600, "image_detail", large, "thumb_image", thumbs, "delete", false));
    }

    /** The information under an article: counts, who favourited it, related articles and galleries. */
    private Object information(Call c, Map<String, Object> item) {
        List<Long> repinners = actors("repin", lng(item, "group_id"));
        List<Object> related = new ArrayList<Object>();
        List<Object> gallery = new ArrayList<Object>();
        for (Map<String, Object> other : items.values()) {
            Map<String, Object> entry = obj("group_id", other.get("group_id"), "title", other.containsKey("title") ? other.get("title") : other.get("content"));
            if (other != item && lng(other, "kind") == ARTICLE && !Collections.disjoint(list(item.get("categories")), list(other.get("categories")))) {
                related.add(entry);
            } else if (lng(other, "kind") == IMAGE && gallery.size() < 2) {
                gallery.add(entry);
            }
        }
        return ok(put(counts(item, c.actor()), "share_url", "{base}/item/" + item.get("group_id") + "/", "delete", false, "ban_comment", 0,
                "context", "<div class=\"favorites\">Favourited by " + (repinners.isEmpty() ? count(lng(item, "group_id"), "repin_count") + " readers" : esc(name(repinners.get(0))))
                        + (repinners.size() > 1 ? " and " + (repinners.size() - 1) + " more" : "") + "</div>",
                "script", "", "trigger_action", false, "related_news", related, "related_gallery", gallery, "action_desc", readers(item),
                "image_ad", adsEnabled ? detailAd(ad(1), 1) : null, "text_ad", adsEnabled ? detailAd(ad(0), 2) : null));
    }

    /** A detail page's ad: type 1 offers its app's download (the banner), type 2 opens its page (the text link). */
    private Map<String, Object> detailAd(Map<String, Object> ad, int type) {
        String page = "{base}/ad/" + ad.get("ad_id") + "/";
        return obj("id", ad.get("ad_id"), "type", type, "label", ad.get("label"), "title", ad.get("title"), "description", ad.get("description"),
                "image", "{base}/image/" + ad.get("image") + ".png?w=480&h=120", "image_width", 480, "image_height", 120, "app_name", ad.get("app_name"),
                "package_name", ad.get("package"), "download_url", "{base}/download/" + ad.get("package") + ".apk", "web_url", page,
                "open_url", type == 2 ? page : "");
    }

    /** The readers line of a media article: how many named readers favourited or digged it. */
    private String readers(Map<String, Object> item) {
        Set<Long> readers = new LinkedHashSet<Long>(actors("repin", lng(item, "group_id")));
        readers.addAll(actors("digg", lng(item, "group_id")));
        return !item.containsKey("media_id") || readers.isEmpty() ? "" : readers.size() + (readers.size() == 1 ? " reader" : " readers") + " favourited or digged it";
    }

    /**
     * digg, bury, repin (favourite), their "un" forms, dislike and share on an item; a share to
     * platforms is kept as a repost. Unknown items and actions get errors.
     */
    private Object itemAction(Call c) {
        Map<String, Object> item = items.get(c.num("group_id", 0));
        if (item == null) {
            return error("group_not_exist");
        }
        String action = c.str("action");
        String base = action.startsWith("un") ? action.substring(2) : action;
        if (!act(c.actor(), c.userId, item, "favorite".equals(base) ? "repin" : base, action.startsWith("un"), now())) {
            return error("invalid_action");
        }
        if ("share".equals(action) && !c.str("platform").isEmpty()) {
            keep(reposts, c);
        }
        return ok(counts(item, c.actor()));
    }

    /** Also seeds the data file's actions, at their own times. */
    private boolean act(String actor, long userId, Map<String, Object> item, String action, boolean undo, long time) {
        long groupId = lng(item, "group_id");
        if (!Set.of("digg", "bury", "repin", "dislike", "share").contains(action)) {
            return false;
        }
        Set<String> who = mark(action + ":" + groupId);
        boolean changed = undo ? who.remove(actor) : who.add(actor) || "share".equals(action);
        if (changed && !"dislike".equals(action)) {
            item.put(action + "_count", count(groupId, action + "_count") + (undo ? -1 : 1));
        }
        if ("repin".equals(action) && changed) {
            if (undo) {
                repinTimes.remove(actor + ":" + groupId);
            } else {
                repinTimes.put(actor + ":" + groupId, time);
            }
        }
        if (changed && userId > 0 && Set.of("digg", "bury", "repin").contains(action)) {
            if (undo) {
                events.removeIf(e -> lng(e, "user_id") == userId && lng(e, "group_id") == groupId && action.equals(e.get("action")));
            } else {
                event(userId, action, groupId, 0, null, time);
            }
        }
        return true;
    }

    private Object videoInfo(Call c) {
        for (Map<String, Object> video : maps(data.get("videos"))) {
            if (lng(video, "video_id") == c.num("video_id", 0)) {
                List<Object> sources = new ArrayList<Object>();
                for (Map<String, Object> source : maps(video.get("sources"))) {
                    Object url = source.containsKey("url") ? source.get("url") : "{base}/video/" + video.get("video_id") + "." + source.get("format");
                    sources.add(put(new LinkedHashMap<String, Object>(source), "url", url,
                            "headers", obj("Referer", "{base}/item/" + video.get("group_id") + "/")));
                }
                return put(ok(sources), "video_id", video.get("video_id"));
            }
        }
        return error("video_not_exist");
    }

    // ---------------------------------------------------------------- comments

    private List<Map<String, Object>> commentsOf(long groupId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : comments) {
            if (lng(comment, "group_id") == groupId) {
                list.add(comment);
            }
        }
        return newestFirst(list, "create_time");
    }

    private Map<String, Object> comment(long commentId) {
        for (Map<String, Object> comment : comments) {
            if (lng(comment, "comment_id") == commentId) {
                return comment;
            }
        }
        return null;
    }

    /** A comment as Comment/CommentItem read it, with the reader's digg and bury. */
    private Map<String, Object> commentJson(Map<String, Object> comment, String actor) {
        long id = lng(comment, "comment_id");
        long userId = lng(comment, "user_id");
        return obj("id", id, "comment_id", id, "group_id", comment.get("group_id"), "text", comment.get("text"), "create_time", comment.get("create_time"),
                "digg_count", comment.get("digg_count"), "bury_count", comment.get("bury_count"),
                "user_digg", mark("cdigg:" + id).contains(actor) ? 1 : 0, "user_bury", mark("cbury:" + id).contains(actor) ? 1 : 0,
                "user_id", userId, "user_name", name(userId), "user_profile_image_url", avatar(userId), "user_verified", verified(userId),
                "user_url", "{base}/user/" + userId + "/", "reply_to_comment_id", comment.get("reply_to_comment_id"));
    }

    /**
     * The comments of an item in sections: top (the stuck comment), hot (digged 5 times or more,
     * most first) and recent (newest first), all of them or the one asked for, from offset.
     */
    private Object getComments(Call c, long groupId) {
        String section = c.str("section");
        boolean all = "all".equals(section);
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        List<Map<String, Object>> list = commentsOf(groupId);
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : list) {
            if (lng(comment, "digg_count") >= 5) {
                hot.add(comment);
            }
        }
        Map<String, Object> stick = comment(c.num("stick_comment_id", 0));
        boolean showStick = (all || "top".equals(section)) && stick != null && lng(stick, "group_id") == groupId;
        return ok(obj("total_number", list.size(), "ban_comment", false, "fold_comments", false,
                "top", showStick ? commentSection(Collections.singletonList(stick), 0, 1, c.actor()) : null,
                "hot", all || "hot".equals(section) ? commentSection(newestFirst(hot, "digg_count"), all ? 0 : offset, all ? 3 : count, c.actor()) : null,
                "recent", all || "recent".equals(section) ? commentSection(list, all ? 0 : offset, count, c.actor()) : null));
    }

    private Map<String, Object> commentSection(List<Map<String, Object>> list, int offset, int count, String actor) {
        return obj("has_more", offset + count < list.size(), "comments", page(list, offset, count, comment -> commentJson(comment, actor)));
    }

    /** A comment (or a reply: reply_to_comment_id) by the signed-in user; answers the comment. */
    private Object postComment(Call c) {
        long replyTo = c.num("reply_to_comment_id", 0);
        long groupId = c.num("group_id", 0);
        if (c.userId <= 0) {
            return sessionExpired();
        }
        if (!items.containsKey(groupId) || replyTo > 0 && comment(replyTo) == null) {
            return error(items.containsKey(groupId) ? "comment_not_exist" : "group_not_exist");
        }
        if (c.str("text").trim().isEmpty()) {
            return error("content_empty");
        }
        long id = ++nextId;
        Map<String, Object> comment = obj("comment_id", id, "group_id", groupId, "user_id", c.userId, "text", c.str("text").trim(),
                "create_time", now(), "digg_count", 0L, "bury_count", 0L, "reply_to_comment_id", replyTo > 0 ? replyTo : null);
        comments.add(comment);
        event(c.userId, "comment", groupId, id, c.str("text").trim(), now());
        return ok(commentJson(comment, c.actor()));
    }

    /** A digg or bury on a comment; one per reader (a second gets action_exist). */
    private Object commentAction(Call c) {
        Map<String, Object> comment = comment(c.num("comment_id", 0));
        String action = c.str("action");
        if (comment == null || !"digg".equals(action) && !"bury".equals(action)) {
            return error(comment == null ? "comment_not_exist" : "invalid_action");
        }
        long id = lng(comment, "comment_id");
        String done = mark("cdigg:" + id).contains(c.actor()) ? "digg" : mark("cbury:" + id).contains(c.actor()) ? "bury" : null;
        if (done == null) {
            mark("c" + action + ":" + id).add(c.actor());
            comment.put(action + "_count", lng(comment, action + "_count") + 1);
        }
        return obj("message", "success", "action_exist", done, "digg_count", comment.get("digg_count"), "bury_count", comment.get("bury_count"),
                "user_digg", mark("cdigg:" + id).contains(c.actor()) ? 1 : 0, "user_bury", mark("cbury:" + id).contains(c.actor()) ? 1 : 0);
    }

    /** Deletes a comment of the signed-in user. */
    private Object deleteComment(Call c) {
        Map<String, Object> comment = comment(c.num("comment_id", 0));
        if (c.userId <= 0 || comment == null || lng(comment, "user_id") != c.userId) {
            return error(c.userId <= 0 ? "session_expired" : comment == null ? "comment_not_exist" : "permission_denied");
        }
        comments.remove(comment);
        events.removeIf(e -> lng(e, "comment_id") == lng(comment, "comment_id"));
        return ok(null);
    }

    // ---------------------------------------------------------------- reposts

    /**
     * A repost of an item (group_id) or of a comment or update (id) to platforms that the
     * signed-in user bound, with the user's words; kept, and shown in the update lists.
     */
    private Object share(Call c) {
        long groupId = c.num("group_id", 0);
        for (Map<String, Object> source : events) {
            if (groupId <= 0 && (lng(source, "id") == c.num("id", -1) || lng(source, "comment_id") == c.num("id", -1))) {
                groupId = lng(source, "group_id");
            }
        }
        if (c.userId <= 0 || !items.containsKey(groupId)) {
            return error(c.userId <= 0 ? "session_expired" : "group_not_exist");
        }
        Set<String> platforms = bound.getOrDefault(c.userId, Collections.<String>emptySet());
        for (String platform : c.str("platform").split(",")) {
            if (!platforms.contains(platform)) {
                return error("platform_not_bound");
            }
        }
        keep(reposts, c);
        Map<String, Object> event = event(c.userId, "repost", groupId, 0, c.str("text"), now());
        return ok(obj("id", event.get("id"), "group_id", groupId, "text", c.str("text"), "platform", c.str("platform")));
    }

    // ---------------------------------------------------------------- users, relations, updates

    private Map<String, Object> userJson(long userId, long viewer) {
        Map<String, Object> user = users.get(userId);
        long reputation = 0;
        for (Map<String, Object> comment : comments) {
            reputation += lng(comment, "user_id") == userId ? lng(comment, "digg_count") : 0;
        }
        Map<String, Object> json = obj("user_id", userId, "screen_name", user.get("screen_name"), "name", user.get("screen_name"),
                "avatar_url", avatar(userId), "description", user.get("description"), "user_verified", verified(userId),
                "platform", user.get("platform"), "is_following", viewer > 0 && follows(viewer, userId), "is_followed", viewer > 0 && follows(userId, viewer),
                "followings_count", relation(userId, true).size(), "followers_count", relation(userId, false).size(), "reputation", reputation);
        for (Map<String, Object> m : media.values()) {
            if (lng(m, "user_id") == userId) {
                put(json, "media_id", m.get("media_id"), "media_name", m.get("name"), "subscribers_count", m.get("likes"));
            }
        }
        return json;
    }

    private boolean follows(long follower, long followee) {
        return follows.stream().anyMatch(f -> f[0] == follower && f[1] == followee);
    }

    /** Whom a user follows (followings) or who follows the user, newest first. */
    private List<Long> relation(long userId, boolean followings) {
        List<long[]> found = new ArrayList<long[]>();
        for (long[] f : follows) {
            if (f[followings ? 0 : 1] == userId) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparingLong((long[] f) -> f[2]).reversed());
        List<Long> ids = new ArrayList<Long>();
        for (long[] f : found) {
            ids.add(f[followings ? 1 : 0]);
        }
        return ids;
    }

    private Object follow(Call c, boolean on) {
        long target = c.num("user_id", 0);
        if (c.userId <= 0 || !users.containsKey(target) || target == c.userId) {
            return error(c.userId <= 0 ? "session_expired" : "user_not_exist");
        }
        if (on && !follows(c.userId, target)) {
            follows.add(new long[] {c.userId, target, now()});
            event(c.userId, "follow", 0, 0, null, now()).put("target_user_id", target);
        } else if (!on) {
            follows.removeIf(f -> f[0] == c.userId && f[1] == target);
            events.removeIf(e -> "follow".equals(e.get("action")) && lng(e, "user_id") == c.userId && lng(e, "target_user_id") == target);
        }
        return ok(obj("user", userJson(target, c.userId)));
    }

    /** How many followers the signed-in user gained after last_timestamp. */
    private Object relationCounts(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        long since = seconds(c.num("last_timestamp", 0));
        long fresh = follows.stream().filter(f -> f[1] == c.userId && f[2] > since).count();
        return ok(obj("new_friends", fresh, "followings_count", relation(c.userId, true).size(), "followers_count", relation(c.userId, false).size()));
    }

    /**
     * Followers and followings of user_id (default: the signed-in user), and the users whom the
     * signed-in user does not follow yet (suggested; is_new when they follow the user).
     */
    private Object userList(Call c) {
        long owner = c.num("user_id", c.userId);
        if (owner <= 0 || !users.containsKey(owner)) {
            return error(owner <= 0 ? "session_expired" : "user_not_exist");
        }
        List<Long> ids = new ArrayList<Long>();
        if (c.path.endsWith("/followers/") || c.path.endsWith("/followings/")) {
            ids = relation(owner, c.path.endsWith("/followings/"));
        } else {
            for (long id : users.keySet()) {
                if (id != owner && !follows(owner, id)) {
                    ids.add(id);
                }
            }
        }
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        return ok(listPage("users", page(ids, offset, count, id -> put(userJson(id, c.userId), "is_new", c.path.contains("suggest") && follows(id, owner) ? 1 : 0)),
                offset + count < ids.size(), ids.size()));
    }

    /** The signed-in user's friends (of the data file) on the platforms bound at sign-in, to invite. */
    private Object platformFriends(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> friend : maps(data.get("platform_friends"))) {
            if (bound.getOrDefault(c.userId, Collections.<String>emptySet()).contains(friend.get("platform"))) {
                boolean invited = invites.stream().anyMatch(i -> i.get("uid").equals(friend.get("uid")) && i.get("platform").equals(friend.get("platform")));
                list.add(put(new LinkedHashMap<String, Object>(friend), "avatar_url", "{base}/image/friend_" + friend.get("uid") + ".png?w=80&h=80", "is_invited", invited));
            }
        }
        return ok(listPage("users", list, false, list.size()));
    }

    /** The data object of the paged user lists (FriendStore, PlatformFriendList, PgcLikeListManager). */
    private Map<String, Object> listPage(String key, List<Object> list, boolean hasMore, int total) {
        return obj(key, list, "has_more", hasMore, "total_cnt", total, "cache_token", "", "last_timestamp", now());
    }

    /** The users who digged (action=digg) or favourited (otherwise) an item, newest first. */
    private Object actionUsers(Call c, long groupId) {
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        if (!items.containsKey(groupId)) {
            return put(error("group_not_exist"), "has_more", false, "data", new ArrayList<Object>());
        }
        List<Long> ids = actors("digg".equals(c.str("action")) ? "digg" : "repin", groupId);
        return put(ok(page(ids, offset, count, id -> userJson(id, c.userId))), "total_cnt", ids.size(), "has_more", offset + count < ids.size());
    }

    private List<Long> actors(String action, long groupId) {
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> e : newestFirst(events, "time")) {
            if (action.equals(e.get("action")) && lng(e, "group_id") == groupId && !ids.contains(lng(e, "user_id"))) {
                ids.add(lng(e, "user_id"));
            }
        }
        return ids;
    }

    private Map<String, Object> event(long userId, String action, long groupId, long commentId, String text, long time) {
        Map<String, Object> event = obj("id", ++nextId, "user_id", userId, "action", action, "group_id", groupId, "comment_id", commentId, "text", text, "time", time);
        events.add(event);
        return event;
    }

    /** An event as ArticleUpdate reads it. Types: 20 comment, 32 repost, 10 digg, 11 favourite, 12 follow (a notice). */
    private Map<String, Object> updateJson(Map<String, Object> event, String actor) {
        String action = String.valueOf(event.get("action"));
        long userId = lng(event, "user_id");
        int type = Map.of("comment", 20, "repost", 32, "digg", 10, "repin", 11).getOrDefault(action, 12);
        Map<String, Object> json = obj("update_id", String.valueOf(event.get("id")), "id", event.get("id"), "update_type", type, "create_time", event.get("time"),
                "update_desc", Map.of("comment", "commented", "repost", "reposted", "digg", "digged", "repin", "favourited").getOrDefault(action,
                        "followed " + name(lng(event, "target_user_id"))),
                "user_id", userId, "user_screen_name", name(userId), "avatar_url", avatar(userId), "user_verified", verified(userId),
                "user", obj("user_id", userId, "screen_name", name(userId), "avatar_url", avatar(userId), "user_verified", verified(userId)),
                "users", Collections.singletonList(obj("user_id", userId, "avatar_url", avatar(userId), "user_screen_name", name(userId))),
                "user_count", 1, "text", event.get("text"));
        Map<String, Object> item = items.get(lng(event, "group_id"));
        if (item != null) {
            Map<String, Object> group = itemJson(item, actor);
            for (String key : new String[] {"group_id", "item_id", "item_type", "title", "source", "publish_time", "comment_count", "has_video",
                    "digg_count", "bury_count", "user_digg", "user_bury"}) {
                json.put(key, group.get(key));
            }
            put(json, "group", group, "image_count", list(item.get("images")).size(), "target_id", item.get("group_id"));
        }
        Map<String, Object> comment = comment(lng(event, "comment_id"));
        if (comment != null) {
            Map<String, Object> counts = commentJson(comment, actor);
            for (String key : new String[] {"comment_id", "digg_count", "bury_count", "user_digg", "user_bury"}) {
                json.put(key, counts.get(key));
            }
        }
        return json;
    }

    /**
     * The events an update list shows: a user's own (user_id), or (the recent list too) the
     * signed-in user's and those of whom the user follows; type activity (default: no follows),
     * notification (follows of the signed-in user), repin or comment.
     */
    private List<Map<String, Object>> feedEvents(Call c) {
        long owner = c.num("user_id", 0);
        List<Long> followed = relation(c.userId, true);
        String type = c.str("type");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : events) {
            long userId = lng(e, "user_id");
            String action = String.valueOf(e.get("action"));
            boolean whose = owner > 0 ? userId == owner : userId == c.userId || followed.contains(userId);
            boolean fits = "notification".equals(type) ? "follow".equals(action) && lng(e, "target_user_id") == c.userId
                    : "repin".equals(type) || "comment".equals(type) ? type.equals(action) : !"follow".equals(action);
            if (whose && fits) {
                found.add(e);
            }
        }
        return newestFirst(found, "time");
    }

    /** A page of updates newer than min_create_time and older than max_create_time. */
    private Object updates(Call c) {
        if (c.num("user_id", 0) <= 0 && c.userId <= 0) {
            return sessionExpired();
        }
        long min = c.num("min_create_time", 0);
        long max = c.num("max_create_time", 0);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : feedEvents(c)) {
            if (lng(e, "time") > min && (max <= 0 || lng(e, "time") < max)) {
                found.add(e);
            }
        }
        int count = (int) c.num("count", 20);
        return put(ok(page(found, 0, count, e -> updateJson(e, c.actor()))), "has_more", found.size() > count);
    }

    /** How many updates of others are newer than min_create_time. */
    private Object updateCount(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        long min = seconds(c.num("min_create_time", 0));
        long total = feedEvents(c).stream().filter(e -> lng(e, "time") > min && lng(e, "user_id") != c.userId).count();
        return put(ok(null), "total_count", total);
    }

    // ---------------------------------------------------------------- media (pgc) accounts

    /** A media account as PgcProfile reads it, with the reader's like and its newest article. */
    private Map<String, Object> mediaJson(long mediaId, String actor) {
        Map<String, Object> m = media.get(mediaId);
        long newest = 0;
        for (Map<String, Object> item : items.values()) {
            newest = lng(item, "media_id") == mediaId ? Math.max(newest, lng(item, "time")) : newest;
        }
        return obj("media_id", mediaId, "name", m.get("name"), "avatar_url", "{base}/image/media_" + mediaId + ".png?w=80&h=80",
                "avatar", image("media_" + mediaId, 80, 80), "description", m.get("description"),
                "is_verified", m.containsKey("verified_content"), "verified_content", m.get("verified_content"),
                "share_url", "{base}/item/" + mediaId + "/", "last_update", newest == 0 ? "" : "Updated " + Math.max(1, (now() - newest) / 60) + " minutes ago",
                "is_like", pgcLikes.getOrDefault(actor, Collections.<Long>emptySet()).contains(mediaId) ? 1 : 0, "likes_count", m.get("likes"),
                "user_id", m.get("user_id"));
    }

    private Object pgcLike(Call c, long mediaId, boolean on) {
        Map<String, Object> m = media.get(mediaId);
        if (m == null) {
            return error("media_not_exist");
        }
        Set<Long> liked = pgcLikes.computeIfAbsent(c.actor(), k -> new LinkedHashSet<Long>());
        if (on ? liked.add(mediaId) : liked.remove(mediaId)) {
            m.put("likes", lng(m, "likes") + (on ? 1 : -1));
        }
        return ok(mediaJson(mediaId, c.actor()));
    }

    /** The media accounts that user_id (default: the signed-in user) likes. */
    private Object pgcLikeList(Call c) {
        long owner = c.num("user_id", c.userId);
        if (owner <= 0) {
            return sessionExpired();
        }
        List<Long> liked = new ArrayList<Long>(pgcLikes.getOrDefault(actorOf(owner), Collections.<Long>emptySet()));
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        return ok(listPage("pgc_list", page(liked, offset, count, id -> mediaJson(id, c.actor())), offset + count < liked.size(), liked.size()));
    }

    // ---------------------------------------------------------------- sign-in and settings

    /**
     * The platform sign-in (no platform page in between): a fresh sign-in opens a session for the
     * user who bound the platform, else the data file's user of that platform; a signed-in user
     * binds the platform, unless another user bound it (repeat_bind). The answer carries the
     * session key, which exchange() also sets as the sessionid cookie.
     */
    private Object login(Call c) {
        String platform = c.str("platform");
        long owner = 0;
        for (Map.Entry<Long, Set<String>> entry : bound.entrySet()) {
            owner = entry.getValue().contains(platform) ? entry.getKey() : owner;
        }
        for (Map<String, Object> user : users.values()) {
            owner = owner == 0 && platform.equals(user.get("platform")) ? lng(user, "user_id") : owner;
        }
        if (owner == 0 || c.userId > 0 && owner != c.userId && bound.getOrDefault(owner, Collections.<String>emptySet()).contains(platform)) {
            return error(owner == 0 ? "invalid_platform" : "repeat_bind");
        }
        long userId = c.userId > 0 ? c.userId : owner;
        String key = c.userId > 0 ? c.cookie : signIn(userId);
        bound.computeIfAbsent(userId, k -> new LinkedHashSet<String>()).add(platform);
        return put(ok(put(accountJson(userId), "session_key", key, "auth_ext_value", 0)), "session_key", key);
    }

    /** The signed-in user as the sign-in and user info answers give it, with the bound platforms. */
    private Map<String, Object> accountJson(long userId) {
        List<Object> connects = new ArrayList<Object>();
        for (String platform : bound.getOrDefault(userId, Collections.<String>emptySet())) {
            connects.add(obj("platform", platform, "platform_screen_name", name(userId)));
        }
        return put(userJson(userId, userId), "connects", connects);
    }

    /** The app settings of the data file; with default=1 also the defaults of the user's settings. */
    private Object settings(Call c) {
        Map<String, Object> saved = userSettings.getOrDefault(c.actor(), Collections.<String, Object>emptyMap());
        return ok(obj("app", data.get("app_settings"), "default", c.num("default", 0) != 1 ? null
                : obj("repost_digg", saved.getOrDefault("repost_digg", 0L), "repost_favor", saved.getOrDefault("repost_favor", 0L))));
    }

    @SuppressWarnings("unchecked")
    private Object uploadSettings(Call c) {
        Object settings;
        try {
            settings = Json.parse(c.str("settings"));
        } catch (RuntimeException e) {
            settings = null;
        }
        if (!(settings instanceof Map)) {
            return error("invalid_param");
        }
        userSettings.computeIfAbsent(c.actor(), k -> new LinkedHashMap<String, Object>()).putAll((Map<String, Object>) settings);
        return ok(null);
    }

    // ---------------------------------------------------------------- ads and app activities

    private Map<String, Object> ad(int index) {
        return maps(data.get("ads")).get(index);
    }

    private Map<String, Object> splashAd() {
        return obj("id", ad(0).get("ad_id"), "display_info", ad(0).get("title") + ": " + ad(0).get("description"),
                "open_url", "{base}/ad/" + ad(0).get("ad_id") + "/", "web_url", "{base}/ad/" + ad(0).get("ad_id") + "/", "display_duration", 3);
    }

    private Object recommend() {
        List<Object> apps = new ArrayList<Object>();
        List<Object> banners = new ArrayList<Object>();
        for (Map<String, Object> ad : adsEnabled ? maps(data.get("ads")) : Collections.<Map<String, Object>>emptyList()) {
            String page = "{base}/ad/" + ad.get("ad_id") + "/";
            apps.add(obj("id", ad.get("ad_id"), "name", ad.get("app_name"), "package_name", ad.get("package"),
                    "download_url", "{base}/download/" + ad.get("package") + ".apk", "web_url", page, "open_url", ""));
            banners.add(obj("type", "link", "label", ad.get("title"), "schema", page,
                    "urls", Collections.singletonList("{base}/image/" + ad.get("image") + ".png?w=480&h=120")));
        }
        return ok(obj("banners", banners, "apps", apps));
    }

    /** How many activities are newer than view_cursor, and the newest cursor. */
    private Object appActivity(Call c) {
        long latest = 0;
        int fresh = 0;
        for (Map<String, Object> a : maps(data.get("activities"))) {
            latest = Math.max(latest, lng(a, "cursor"));
            fresh += lng(a, "cursor") > c.num("view_cursor", 0) ? 1 : 0;
        }
        return ok(obj("new_count", fresh, "show_activity", 1, "latest_cursor", latest));
    }

    // ---------------------------------------------------------------- pages and files

    /** The HTML pages: items, ads, help, weather, activities, apps, the mobile site, the portal. */
    private Object page(Call c) {
        String p = c.path;
        StringBuilder body = new StringBuilder();
        Map<String, Object> item = p.startsWith("/item/") ? items.get(parse(p.replaceAll("[^0-9]", ""))) : null;
        if (item != null) {
            String content = String.valueOf(item.get("content"));
            body.append(content.startsWith("<") ? content : "<p>" + esc(content) + "</p>");
            if (item.containsKey("image")) {
                body.append("<p><img src=\"{base}/image/").append(item.get("image")).append(".png\"/></p>");
            }
            for (Map<String, Object> comment : commentsOf(lng(item, "group_id"))) {
                body.append("<p class=\"comment\">").append(esc(name(lng(comment, "user_id")))).append(": ").append(esc(String.valueOf(comment.get("text")))).append("</p>");
            }
            return html(item.containsKey("title") ? String.valueOf(item.get("title")) : "", body.toString());
        }
        for (Map<String, Object> ad : maps(data.get("ads"))) {
            if (p.equals("/ad/" + ad.get("ad_id") + "/")) {
                return html(String.valueOf(ad.get("app_name")), "<p>" + esc(String.valueOf(ad.get("description")))
                        + "</p><p><a href=\"{base}/download/" + ad.get("package") + ".apk\">Download</a></p>");
            }
            if (p.equals("/2/wap/app/") && adsEnabled) {
                body.append("<li><a href=\"{base}/ad/").append(ad.get("ad_id")).append("/\">").append(esc(String.valueOf(ad.get("app_name")))).append("</a>: ")
                        .append(esc(String.valueOf(ad.get("description")))).append("</li>");
            }
        }
        for (Map<String, Object> a : p.equals("/service/1/app_activity/page/") ? maps(data.get("activities")) : Collections.<Map<String, Object>>emptyList()) {
            body.append("<li>").append(esc(String.valueOf(a.get("title")))).append("</li>");
        }
        for (Map<String, Object> article : p.equals("/article/__all__/") ? items.values() : Collections.<Map<String, Object>>emptyList()) {
            if (lng(article, "kind") == ARTICLE) {
                body.append("<li><a href=\"{base}/item/").append(article.get("group_id")).append("/\">").append(esc(String.valueOf(article.get("title")))).append("</a></li>");
            }
        }
        switch (p) {
            case "/2/wap/app/":
                return html("Recommended apps", "<ul>" + body + "</ul>");
            case "/service/1/app_activity/page/":
                return html("Activities", "<ul>" + body + "</ul>");
            case "/article/__all__/":
                return html("News", "<ul>" + body + "</ul>");
            case "/":
                return html("Media portal", c.userId > 0 ? "<p>Signed in as " + esc(name(c.userId)) + ".</p>" : "<p>Not signed in.</p>");
            case "/static/weather.html":
                return html("Weather", "<p>Rain in " + esc(String.valueOf(data.get("default_city"))) + " today.</p>");
            default:
                return p.startsWith("/static/article/help") ? html("Help", "<h3>Reading</h3><p>Pull down to refresh a list; tap an article to read it.</p>"
                        + "<h3>Offline</h3><p>Pick categories under offline download to read them without a network.</p>"
                        + "<h3>Read aloud</h3><p>Install a text-to-speech engine to have articles read to you.</p>") : null;
        }
    }

    private Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", withBase(page).getBytes(StandardCharsets.UTF_8), null);
    }

    /** Video files and downloads: small stand-in bodies of the right type. */
    private static Reply file(String path) {
        if (path.matches("/video/\\d+\\.(mp4|3gp|flv)")) {
            // An ISO base media "ftyp" box: the head of an mp4/3gp file, with no media in it.
            byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
            return new Reply(200, path.endsWith("3gp") ? "video/3gpp" : "video/mp4", ftyp, null);
        }
        // A zip with no entries has no AndroidManifest.xml, so Android's package installer will
        // not install this download as it would a real APK.
        if (path.matches("/download/[\\w.]+\\.apk")) {
            // An empty zip archive.
            return new Reply(200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, null);
        }
        return null;
    }

    /** A PNG of the given size in one colour taken from its name. */
    private static Reply png(String name, int width, int height) {
        if (width <= 0 || height <= 0 || width > 2000 || height > 2000) {
            return null;
        }
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(chunk, 0, deflater.deflate(chunk));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        pngChunk(out, "IHDR", new byte[] {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        pngChunk(out, "IDAT", zipped.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return new Reply(200, "image/png", out.toByteArray(), null);
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(body);
        long sum = crc.getValue();
        out.write(new byte[] {(byte) (body.length >>> 24), (byte) (body.length >>> 16), (byte) (body.length >>> 8), (byte) body.length}, 0, 4);
        out.write(head, 0, 4);
        out.write(body, 0, body.length);
        out.write(new byte[] {(byte) (sum >>> 24), (byte) (sum >>> 16), (byte) (sum >>> 8), (byte) sum}, 0, 4);
    }

    // ---------------------------------------------------------------- helpers

    /** Keeps a request's parameters, its path and the signed-in user in a list; answers success. */
    private Object keep(List<Map<String, String>> into, Call c) {
        Map<String, String> record = new LinkedHashMap<String, String>(c.params);
        record.put("path", c.path);
        record.put("session_user", String.valueOf(c.userId));
        into.add(record);
        return ok(null);
    }

    /** A JSON object of keys and values; null values are left out when written. */
    static Map<String, Object> obj(Object... keysAndValues) {
        return put(new LinkedHashMap<String, Object>(), keysAndValues);
    }

    static Map<String, Object> put(Map<String, Object> map, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> List<Object> page(List<T> all, int offset, int count, Function<T, Object> json) {
        List<Object> page = new ArrayList<Object>();
        for (int i = Math.max(offset, 0); i < all.size() && i < offset + count; i++) {
            page.add(json.apply(all.get(i)));
        }
        return page;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list, String key) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(list);
        Collections.reverse(sorted); // of two in the same second, the later one first
        sorted.sort(Comparator.comparingLong((Map<String, Object> m) -> lng(m, key)).reversed());
        return sorted;
    }

    private static Map<String, Object> ok(Object data) {
        return obj("message", "success", "data", data == null ? obj() : data);
    }

    private static Map<String, Object> error(String name) {
        return obj("message", "error", "data", obj("name", name));
    }

    private static Map<String, Object> sessionExpired() {
        return error("session_expired");
    }

    private static String actorOf(long userId) {
        return userId > 0 ? "u" + userId : "anon";
    }

    private Set<String> mark(String key) {
        return marks.computeIfAbsent(key, k -> new HashSet<String>());
    }

    private int count(long groupId, String field) {
        Map<String, Object> item = items.get(groupId);
        return item == null ? 0 : (int) lng(item, field);
    }

    private String name(long userId) {
        Map<String, Object> user = users.get(userId);
        return user == null ? "" : String.valueOf(user.get("screen_name"));
    }

    private boolean verified(long userId) {
        return users.containsKey(userId) && Boolean.TRUE.equals(users.get(userId).get("user_verified"));
    }

    private static String avatar(long userId) {
        return "{base}/image/avatar_" + userId + ".png?w=80&h=80";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds from a time given in seconds or milliseconds. */
    private static long seconds(long time) {
        return time > 100000000000L ? time / 1000 : time;
    }

    private static long lng(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : parse(value.toString());
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    private static Object first(Object value) {
        return list(value).isEmpty() ? "" : list(value).get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return (List<Map<String, Object>>) list(value);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads data.json; ages (minutes before the start) become times, named actions count. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> loadData() throws IOException {
        InputStream in = NewsServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("newsserver/data.json is not on the class path");
        }
        Map<String, Object> root = (Map<String, Object>) Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
        in.close();
        String[] kinds = {"articles", "essays", "image_essays"};
        for (int kind = 0; kind < kinds.length; kind++) {
            for (Map<String, Object> item : maps(root.get(kinds[kind]))) {
                items.put(lng(item, "group_id"), put(item, "kind", (long) kind, "time", startTime - lng(item, "age") * 60));
            }
        }
        for (Map<String, Object> user : maps(root.get("users"))) {
            users.put(lng(user, "user_id"), user);
        }
        for (Map<String, Object> m : maps(root.get("media"))) {
            media.put(lng(m, "media_id"), m);
        }
        for (Object like : list(root.get("pgc_likes"))) {
            List<Number> row = (List<Number>) like;
            pgcLikes.computeIfAbsent(actorOf(row.get(0).longValue()), k -> new LinkedHashSet<Long>()).add(row.get(1).longValue());
            media.get(row.get(1).longValue()).put("likes", lng(media.get(row.get(1).longValue()), "likes") + 1);
        }
        for (Object f : list(root.get("follows"))) {
            List<Number> row = (List<Number>) f;
            follows.add(new long[] {row.get(0).longValue(), row.get(1).longValue(), startTime - row.get(2).longValue() * 60});
            event(row.get(0).longValue(), "follow", 0, 0, null, startTime - row.get(2).longValue() * 60).put("target_user_id", row.get(1).longValue());
        }
        for (Map<String, Object> comment : maps(root.get("comments"))) {
            comments.add(put(comment, "create_time", startTime - lng(comment, "age") * 60));
            event(lng(comment, "user_id"), "comment", lng(comment, "group_id"), lng(comment, "comment_id"), String.valueOf(comment.get("text")), lng(comment, "create_time"));
        }
        for (Map<String, Object> a : maps(root.get("actions"))) {
            act(actorOf(lng(a, "user_id")), lng(a, "user_id"), items.get(lng(a, "group_id")), String.valueOf(a.get("action")), false,
                    startTime - lng(a, "age") * 60);
        }
        return root;
    }
}
