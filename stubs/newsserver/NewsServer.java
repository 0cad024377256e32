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
import java.net.URLEncoder;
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
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's news server (not part of the app): a com.sun.net.httpserver server on
 * 127.0.0.1 that answers every path the app calls under its ".example" hosts (NetworkUtils sends
 * them here when the system property ss.api.base names this server), from the data file
 * data.json beside this class. It keeps what the app sends (diggs, burys, favourites, comments,
 * follows, category choices, reports, reposts, sign-ins) so that later answers show it, and it
 * records every request for tests. Answers use the JSON shapes that the app's parsers read.
 */
public class NewsServer {

    /** One request as the server received it: method, path, query and form parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** The signed-in user the request carried, or 0. */
        public final long userId;

        Request(String method, String path, Map<String, String> params, long userId) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.userId = userId;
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

    /** The request being answered, with its parameters and the signed-in user (0 for none). */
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
            return userId > 0 ? "u" + userId : "anon";
        }
    }

    static final int ARTICLE = 0;
    static final int ESSAY = 1;
    static final int IMAGE = 2;

    private final HttpServer http;
    private final ExecutorService executor;
    private final long startTime = System.currentTimeMillis() / 1000;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private final Map<String, Object> data;
    private final Map<Long, Map<String, Object>> items = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Map<String, Object>> media = new LinkedHashMap<Long, Map<String, Object>>();
    private final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    /** Who did what to an item or comment: "digg:1001" -> actors. */
    private final Map<String, Set<String>> marks = new HashMap<String, Set<String>>();
    /** When an actor favourited an item: "u11:1001" -> seconds. */
    private final Map<String, Long> repinTimes = new HashMap<String, Long>();
    /** What named users did, newest last: the source of update lists and action user lists. */
    private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
    /** Follows: {follower, followee, time}. */
    private final List<long[]> follows = new ArrayList<long[]>();
    private final Map<String, List<String>> categoryChoices = new LinkedHashMap<String, List<String>>();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> reposts = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> invites = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    private final Map<String, Set<Long>> pgcLikes = new HashMap<String, Set<Long>>();
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    /** The platforms each user signed in with. */
    private final Map<Long, Set<String>> bound = new HashMap<Long, Set<String>>();
    /** Settings the app uploaded, by actor. */
    private final Map<String, Map<String, Object>> userSettings = new HashMap<String, Map<String, Object>>();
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

    /** Starts the server at the port in args[0] (default 8765) until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("news server at " + server.baseUrl() + " (run the app with -Dss.api.base=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- what tests read

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** The requests to one path (host left out, e.g. "/2/data/comment_action/"). */
    public List<Request> requests(String path) {
        List<Request> result = new ArrayList<Request>();
        for (Request request : requests()) {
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
        return repinnedBy(userId > 0 ? "u" + userId : "anon", -1);
    }

    /** The comments of an item, newest first, as maps of comment_id, user_id, text, counts. */
    public synchronized List<Map<String, Object>> comments(long groupId) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : commentsOf(groupId)) {
            result.add(new LinkedHashMap<String, Object>(comment));
        }
        return result;
    }

    /** The ids that a user follows. */
    public synchronized List<Long> followings(long userId) {
        return relation(userId, true);
    }

    public synchronized List<Long> followers(long userId) {
        return relation(userId, false);
    }

    /** The category lists sent by set_category, by device id. */
    public synchronized Map<String, List<String>> categoryChoices() {
        return new LinkedHashMap<String, List<String>>(categoryChoices);
    }

    /** Reports of articles, comments, users and media, as their parameters plus "path". */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    public synchronized List<Map<String, String>> reposts() {
        return new ArrayList<Map<String, String>>(reposts);
    }

    public synchronized List<Map<String, String>> invites() {
        return new ArrayList<Map<String, String>>(invites);
    }

    /** Feedback and video playback reports, as their parameters plus "path". */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<Map<String, String>>(feedbacks);
    }

    /** The settings the app uploaded for a user (0: the anonymous reader). */
    public synchronized Map<String, Object> userSettings(long userId) {
        Map<String, Object> saved = userSettings.get(userId > 0 ? "u" + userId : "anon");
        return saved == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(saved);
    }

    /** The media ids that a user (0: the anonymous reader) likes. */
    public synchronized Set<Long> likedMedia(long userId) {
        Set<Long> liked = pgcLikes.get(userId > 0 ? "u" + userId : "anon");
        return liked == null ? new HashSet<Long>() : new LinkedHashSet<Long>(liked);
    }

    /** The user ids of the open sessions. */
    public synchronized List<Long> signedInUsers() {
        return new ArrayList<Long>(sessions.values());
    }

    /** Opens a session for a user without the sign-in page; returns its key. */
    public synchronized String signIn(long userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, userId);
        return key;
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
            byte[] body = readAll(ex.getRequestBody(), ex.getRequestHeaders().getFirst("Content-Encoding"));
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (contentType == null || contentType.contains("form"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String cookie = cookie(ex.getRequestHeaders().getFirst("Cookie"), "sessionid");
            Object answer;
            long userId;
            synchronized (this) {
                userId = sessionUser(cookie, params);
                requests.add(new Request(ex.getRequestMethod(), path, new LinkedHashMap<String, String>(params), userId));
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
            }
            if (answer instanceof Map && ((Map) answer).containsKey("session_key")) {
                ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + ((Map) answer).get("session_key") + "; Path=/");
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

    private static byte[] readAll(InputStream in, String encoding) throws IOException {
        if ("gzip".equalsIgnoreCase(encoding)) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        return buffer.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** The session a request carries: the sessionid cookie, or a session_key/sessionid parameter. */
    private long sessionUser(String cookie, Map<String, String> params) {
        for (String key : new String[] {cookie, params.get("session_key"), params.get("sessionid")}) {
            Long user = key == null ? null : sessions.get(key);
            if (user != null) {
                return user;
            }
        }
        return 0;
    }

    private String withBase(String text) {
        return text.replace("{base}", baseUrl());
    }

    // ---------------------------------------------------------------- routes

    private Object route(Call c) {
        String p = c.path;
        if (p.startsWith("/image/")) {
            return png(p.substring(7), (int) c.num("w", 160), (int) c.num("h", 120));
        }
        if (p.startsWith("/video/") || p.startsWith("/download/")) {
            return file(p);
        }
        if (p.startsWith("/item/")) {
            return itemPage(c);
        }
        if (p.startsWith("/static/")) {
            return staticPage(p);
        }
        if (p.startsWith("/2/all/category/")) {
            return categories(c);
        }
        switch (p) {
            case "/":
                return html("Portal", "<p>Statistics of your media account.</p>" + (c.userId > 0 ? "<p>Signed in as " + esc(name(c.userId)) + ".</p>" : "<p>Not signed in.</p>"));
            case "/2/data/set_category/":
                return setCategory(c);
            case "/2/article/city/":
                return ok(data.get("cities"));
            case "/2/article/item_action/":
                return itemAction(c, c.str("action"));
            case "/2/all/detail/":
                return detail(c);
            case "/2/all/recent/":
                return recent(c, null);
            case "/2/pgc/articles/":
                return media.containsKey(c.num("media_id", 0)) ? recent(c, c.num("media_id", 0)) : error("media_not_exist");
            case "/2/pgc/profile/":
                return media.containsKey(c.num("media_id", 0)) ? ok(mediaJson(c.num("media_id", 0), c.actor())) : error("media_not_exist");
            case "/2/article/search/":
                return search(c);
            case "/2/all/tip/":
                return tip(c);
            case "/2/app/settings/":
                return settings(c);
            case "/2/app/settings/upload/":
                return uploadSettings(c);
            case "/2/data/favorites/":
                return favorites(c);
            case "/2/essay/get_stats/":
            case "/2/image/get_stats/":
                return stats(c);
            case "/2/data/favorite_users/":
                return favoriteUsers(c);
            case "/2/data/action_users/":
                return actionUsers(c);
            case "/2/data/comment_action/":
                return commentAction(c);
            case "/2/data/delete_comment/":
                return deleteComment(c);
            case "/2/data/favorite_action/":
                return favoriteAction(c);
            case "/10/update/recent/":
                return updates(c, true);
            case "/13/update/user/":
                return updates(c, false);
            case "/10/update/count/":
                return updateCount(c, true);
            case "/13/update/user/count/":
                return updateCount(c, false);
            case "/2/relation/counts/":
                return relationCounts(c);
            case "/2/relation/follow/":
                return follow(c, true);
            case "/2/relation/unfollow/":
                return follow(c, false);
            case "/2/relation/invite/":
                return invite(c);
            case "/2/relation/followers/":
            case "/2/relation/v2/followings/":
            case "/2/relation/suggest_users/":
                return userList(c);
            case "/2/relation/platform_friends/":
                return platformFriends(c);
            case "/2/pgc/like/":
                return pgcLike(c, true);
            case "/2/pgc/unlike/":
                return pgcLike(c, false);
            case "/2/pgc/like_list/":
                return pgcLikeList(c);
            case "/service/1/app_activity/":
                return appActivity(c);
            case "/service/1/app_activity/page/":
                return activityPage();
            case "/2/wap/app/":
                return appsPage();
            case "/2/user/profile/":
                return profile(c);
            case "/feedback/1/article_video/":
                return keep(feedbacks, c, "article_video_id") ? ok(null) : error("invalid_param");
            case "/2/auth/redirect/":
                return new Reply(302, "text/plain", new byte[0], c.str("next").isEmpty() ? "/" : c.str("next"));
            case "/2/auth/login/":
                return loginPage(c);
            case "/2/auth/login_success/":
                return loginSuccess(c);
            case "/2/user/info/":
                return c.userId > 0 ? ok(accountJson(c.userId)) : sessionExpired();
            case "/2/user/logout/":
                return logout(c);
            case "/2/article/video_info/":
                return videoInfo(c);
            case "/ywb5/":
                return new Reply(302, "text/plain", new byte[0], baseUrl() + "/download/player.apk");
            case "/article/__all__/":
                return mobileSite();
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- categories and cities

    private Object categories(Call c) {
        String city = !c.str("user_city").isEmpty() ? c.str("user_city")
                : !c.str("city").isEmpty() ? c.str("city") : String.valueOf(data.get("default_city"));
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

    // ---------------------------------------------------------------- items

    private Object itemAction(Call c, String action) {
        Map<String, Object> item = items.get(c.num("group_id", 0));
        if (item == null) {
            return error("group_not_exist");
        }
        if (!act(c.actor(), c.userId, item, action)) {
            return error("invalid_action");
        }
        return ok(counts(item, c.actor()));
    }

    /**
     * Applies digg, bury, repin (favourite), their undo forms, dislike and share to an item;
     * false for an unknown action.
     */
    private boolean act(String actor, long userId, Map<String, Object> item, String action) {
        long groupId = lng(item, "group_id");
        boolean undo = action.startsWith("un");
        String base = undo ? action.substring(2) : action;
        if ("favorite".equals(base)) {
            base = "repin";
        }
        String field;
        switch (base) {
            case "digg": field = "digg_count"; break;
            case "bury": field = "bury_count"; break;
            case "repin": field = "repin_count"; break;
            case "dislike": field = null; break;
            case "share": field = "share_count"; break;
            default: return false;
        }
        Set<String> who = mark(base + ":" + groupId);
        boolean changed = undo ? who.remove(actor) : who.add(actor) || "share".equals(base);
        if (changed && field != null) {
            item.put(field, count(groupId, field) + (undo ? -1 : 1));
        }
        if ("repin".equals(base)) {
            if (undo) {
                repinTimes.remove(actor + ":" + groupId);
            } else if (changed) {
                repinTimes.put(actor + ":" + groupId, now());
            }
        }
        if (changed && userId > 0 && !"dislike".equals(base) && !"share".equals(base)) {
            if (undo) {
                for (int i = events.size() - 1; i >= 0; i--) {
                    Map<String, Object> e = events.get(i);
                    if (lng(e, "user_id") == userId && lng(e, "group_id") == groupId && base.equals(e.get("action"))) {
                        events.remove(i);
                        break;
                    }
                }
            } else {
                event(userId, base, groupId, 0, null, now());
            }
        }
        return true;
    }

    private Map<String, Object> counts(Map<String, Object> item, String actor) {
        long groupId = lng(item, "group_id");
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("group_id", groupId);
        result.put("digg_count", count(groupId, "digg_count"));
        result.put("bury_count", count(groupId, "bury_count"));
        result.put("repin_count", count(groupId, "repin_count"));
        result.put("comment_count", commentsOf(groupId).size());
        result.put("user_digg", mark("digg:" + groupId).contains(actor) ? 1 : 0);
        result.put("user_bury", mark("bury:" + groupId).contains(actor) ? 1 : 0);
        result.put("user_repin", mark("repin:" + groupId).contains(actor) ? 1 : 0);
        Long repinTime = repinTimes.get(actor + ":" + groupId);
        result.put("user_repin_time", repinTime == null ? 0 : repinTime);
        return result;
    }

    /** An item as the lists and detail answers give it, with the reader's own state. */
    private Map<String, Object> itemJson(Map<String, Object> item, String actor) {
        long groupId = lng(item, "group_id");
        int kind = (int) lng(item, "kind");
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("group_id", groupId);
        json.put("item_id", groupId);
        json.put("item_type", kind);
        json.put("tag", first(item.get("categories")));
        json.put("level", 0);
        json.put("behot_time", lng(item, "time"));
        json.put("create_time", lng(item, "time"));
        json.put("publish_time", lng(item, "time"));
        json.put("share_url", "{base}/item/" + groupId + "/");
        json.putAll(counts(item, actor));
        json.put("ban_comment", 0);
        if (kind == ARTICLE) {
            for (String key : new String[] {"title", "source", "abstract", "keywords", "city"}) {
                json.put(key, item.containsKey(key) ? item.get(key) : "");
            }
            json.put("url", "{base}/item/" + groupId + "/");
            json.put("display_url", "{base}/item/" + groupId + "/");
            json.put("article_type", 0);
            json.put("group_type", 0);
            json.put("item_version", 1);
            List<Object> images = new ArrayList<Object>();
            for (Object name : list(item.get("images"))) {
                images.add(image(String.valueOf(name), 200, 150));
            }
            json.put("has_image", images.isEmpty() ? 0 : 1);
            json.put("image_list", images);
            if (!images.isEmpty()) {
                json.put("middle_image", images.get(0));
                json.put("large_image_list", Collections.singletonList(image(String.valueOf(first(item.get("images"))), 640, 360)));
            }
            json.put("has_video", item.containsKey("video_id") ? 1 : 0);
            if (item.containsKey("media_id")) {
                json.put("media_id", item.get("media_id"));
                json.put("media_name", media.get(lng(item, "media_id")).get("name"));
            }
            List<Map<String, Object>> list = commentsOf(groupId);
            if (!list.isEmpty()) {
                Map<String, Object> top = list.get(0);
                Map<String, Object> comment = new LinkedHashMap<String, Object>();
                comment.put("comment_id", top.get("comment_id"));
                comment.put("text", top.get("text"));
                comment.put("user_name", name(lng(top, "user_id")));
                comment.put("user_verified", Boolean.TRUE.equals(users.get(lng(top, "user_id")).get("user_verified")));
                json.put("comment", comment);
            }
        } else {
            json.put("content", item.get("content"));
            if (kind == IMAGE) {
                String name = String.valueOf(item.get("image"));
                json.put("large_image", image(name, 480, 360));
                json.put("middle_image", image(name, 240, 180));
                json.put("origin_image", image(name, 960, 720));
            }
        }
        return json;
    }

    private static Map<String, Object> image(String name, int width, int height) {
        String url = "{base}/image/" + name + ".png?w=" + width + "&h=" + height;
        Map<String, Object> urlItem = new LinkedHashMap<String, Object>();
        urlItem.put("url", url);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("url", url);
        json.put("uri", name);
        json.put("url_list", Collections.singletonList(urlItem));
        json.put("width", width);
        json.put("height", height);
        return json;
    }

    private Object detail(Call c) {
        Map<String, Object> item = items.get(c.num("group_id", 0));
        if (item == null) {
            return error("group_not_exist");
        }
        Map<String, Object> json = itemJson(item, c.actor());
        if (lng(item, "kind") == ARTICLE) {
            json.put("content", item.get("content"));
        }
        return ok(json);
    }

    /**
     * Items of a kind (item_type) in a category (and city), or a media account's articles, newest
     * first, between min_behot_time and max_behot_time.
     */
    private Object recent(Call c, Long mediaId) {
        int count = (int) c.num("count", 20);
        List<Map<String, Object>> found = feed(c, mediaId);
        List<Object> page = new ArrayList<Object>();
        for (int i = 0; i < found.size() && i < count; i++) {
            page.add(itemJson(found.get(i), c.actor()));
        }
        Map<String, Object> answer = ok(page);
        answer.put("has_more", found.size() > count);
        return answer;
    }

    private List<Map<String, Object>> feed(Call c, Long mediaId) {
        int kind = (int) c.num("item_type", ARTICLE);
        String category = c.str("category");
        String city = c.str("city");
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
        found.sort(Comparator.comparingLong((Map<String, Object> m) -> lng(m, "time")).reversed());
        return found;
    }

    /** The refresh tip of a category: how many items are newer than min_behot_time. */
    private Object tip(Call c) {
        if (c.str("category").isEmpty()) {
            return error("invalid_param");
        }
        int fresh = feed(c, null).size();
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("count", fresh);
        if (fresh > 0) {
            result.put("tip", fresh + (fresh == 1 ? " new article" : " new articles"));
        }
        return ok(result);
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
        found.sort(Comparator.comparingLong((Map<String, Object> m) -> lng(m, "time")).reversed());
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        List<Object> page = new ArrayList<Object>();
        for (int i = offset; i < found.size() && i < offset + count; i++) {
            page.add(itemJson(found.get(i), c.actor()));
        }
        Map<String, Object> answer = ok(page);
        answer.put("has_more", offset + count < found.size());
        answer.put("total_number", found.size());
        return answer;
    }

    /** The signed-in user's favourites of one item type, newest first, before max_repin_time. */
    private Object favorites(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        int kind = (int) c.num("item_type", ARTICLE);
        long max = c.num("max_repin_time", 0);
        int count = (int) c.num("count", 20);
        List<Object> page = new ArrayList<Object>();
        int total = 0;
        for (long groupId : repinnedBy(c.actor(), kind)) {
            long time = repinTimes.get(c.actor() + ":" + groupId);
            if (max > 0 && time >= max) {
                continue;
            }
            if (total++ < count) {
                page.add(itemJson(items.get(groupId), c.actor()));
            }
        }
        Map<String, Object> answer = ok(page);
        answer.put("has_more", total > count);
        return answer;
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

    /** Counts of the items named by group_id, group_ids or item_ids (comma separated). */
    private Object stats(Call c) {
        String ids = !c.str("group_ids").isEmpty() ? c.str("group_ids") : !c.str("item_ids").isEmpty() ? c.str("item_ids") : c.str("group_id");
        List<Object> list = new ArrayList<Object>();
        for (String id : ids.split(",")) {
            Map<String, Object> item = id.trim().isEmpty() ? null : items.get(parse(id.trim()));
            if (item != null) {
                list.add(counts(item, c.actor()));
            }
        }
        return ids.trim().isEmpty() ? error("invalid_param") : ok(list);
    }

    private Object itemPage(Call c) {
        Map<String, Object> item = items.get(parse(c.path.replaceAll("[^0-9]", "")));
        if (item == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>No such item.</body></html>".getBytes(StandardCharsets.UTF_8), null);
        }
        String title = item.containsKey("title") ? String.valueOf(item.get("title")) : "";
        StringBuilder body = new StringBuilder(item.get("content").toString().startsWith("<") ? String.valueOf(item.get("content"))
                : "<p>" + esc(String.valueOf(item.get("content"))) + "</p>");
        if (item.containsKey("image")) {
            body.append("<p><img src=\"{base}/image/").append(item.get("image")).append(".png\"/></p>");
        }
        for (Map<String, Object> comment : commentsOf(lng(item, "group_id"))) {
            body.append("<p class=\"comment\">").append(esc(name(lng(comment, "user_id")))).append(": ").append(esc(String.valueOf(comment.get("text")))).append("</p>");
        }
        return html(title, body.toString());
    }

    // ---------------------------------------------------------------- comments

    private List<Map<String, Object>> commentsOf(long groupId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : comments) {
            if (lng(comment, "group_id") == groupId) {
                list.add(comment);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> lng(m, "create_time")).reversed());
        return list;
    }

    private Map<String, Object> comment(long commentId) {
        for (Map<String, Object> comment : comments) {
            if (lng(comment, "comment_id") == commentId) {
                return comment;
            }
        }
        return null;
    }

    /** A comment in the fields of the app's Comment/CommentItem parsers, with the reader's state. */
    private Map<String, Object> commentJson(Map<String, Object> comment, String actor) {
        long id = lng(comment, "comment_id");
        long userId = lng(comment, "user_id");
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", id);
        json.put("comment_id", id);
        json.put("group_id", comment.get("group_id"));
        json.put("text", comment.get("text"));
        json.put("create_time", comment.get("create_time"));
        json.put("digg_count", comment.get("digg_count"));
        json.put("bury_count", comment.get("bury_count"));
        json.put("user_digg", mark("cdigg:" + id).contains(actor) ? 1 : 0);
        json.put("user_bury", mark("cbury:" + id).contains(actor) ? 1 : 0);
        json.put("user_id", userId);
        json.put("user_name", name(userId));
        json.put("user_profile_image_url", avatar(userId));
        json.put("user_verified", Boolean.TRUE.equals(users.get(userId).get("user_verified")));
        json.put("user_url", "{base}/user/" + userId + "/");
        return json;
    }

    /** Adds a comment by the signed-in user; returns it, or null when the item is unknown. */
    private Map<String, Object> addComment(long userId, long groupId, String text) {
        if (!items.containsKey(groupId)) {
            return null;
        }
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        long id = ++nextId;
        comment.put("comment_id", id);
        comment.put("group_id", groupId);
        comment.put("user_id", userId);
        comment.put("text", text);
        comment.put("create_time", now());
        comment.put("digg_count", 0L);
        comment.put("bury_count", 0L);
        comments.add(comment);
        event(userId, "comment", groupId, id, text, now());
        return comment;
    }

    private Object commentAction(Call c) {
        Map<String, Object> comment = comment(c.num("comment_id", 0));
        String action = c.str("action");
        if (comment == null) {
            return error("comment_not_exist");
        }
        if (!"digg".equals(action) && !"bury".equals(action)) {
            return error("invalid_action");
        }
        long id = lng(comment, "comment_id");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("message", "success");
        String done = mark("cdigg:" + id).contains(c.actor()) ? "digg" : mark("cbury:" + id).contains(c.actor()) ? "bury" : null;
        if (done != null) {
            answer.put("action_exist", done);
        } else {
            mark("c" + action + ":" + id).add(c.actor());
            comment.put(action + "_count", lng(comment, action + "_count") + 1);
        }
        answer.put("digg_count", comment.get("digg_count"));
        answer.put("bury_count", comment.get("bury_count"));
        answer.put("user_digg", mark("cdigg:" + id).contains(c.actor()) ? 1 : 0);
        answer.put("user_bury", mark("cbury:" + id).contains(c.actor()) ? 1 : 0);
        return answer;
    }

    private Object deleteComment(Call c) {
        Map<String, Object> comment = comment(c.num("comment_id", 0));
        if (c.userId <= 0) {
            return sessionExpired();
        }
        if (comment == null) {
            return error("comment_not_exist");
        }
        if (lng(comment, "user_id") != c.userId) {
            return error("permission_denied");
        }
        comments.remove(comment);
        events.removeIf(e -> lng(e, "comment_id") == lng(comment, "comment_id"));
        return ok(null);
    }

    /** A digg on the item of a friend's update (group_id, user_id of the update, action). */
    private Object favoriteAction(Call c) {
        Map<String, Object> item = items.get(c.num("group_id", 0));
        if (item == null) {
            return error("group_not_exist");
        }
        if (!act(c.actor(), c.userId, item, c.str("action"))) {
            return error("invalid_action");
        }
        return ok(counts(item, c.actor()));
    }

    // ---------------------------------------------------------------- users, relations, updates

    private Map<String, Object> userJson(long userId, long viewer) {
        Map<String, Object> user = users.get(userId);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("user_id", userId);
        json.put("id", userId);
        json.put("screen_name", user.get("screen_name"));
        json.put("name", user.get("screen_name"));
        json.put("avatar_url", avatar(userId));
        json.put("description", user.get("description"));
        json.put("user_verified", Boolean.TRUE.equals(user.get("user_verified")));
        json.put("platform", user.get("platform"));
        json.put("is_following", viewer > 0 && follows(viewer, userId));
        json.put("is_followed", viewer > 0 && follows(userId, viewer));
        json.put("followings_count", relation(userId, true).size());
        json.put("followers_count", relation(userId, false).size());
        return json;
    }

    private boolean follows(long follower, long followee) {
        for (long[] f : follows) {
            if (f[0] == follower && f[1] == followee) {
                return true;
            }
        }
        return false;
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
        if (c.userId <= 0) {
            return sessionExpired();
        }
        if (!users.containsKey(target) || target == c.userId) {
            return error("user_not_exist");
        }
        if (on && !follows(c.userId, target)) {
            follows.add(new long[] {c.userId, target, now()});
            event(c.userId, "follow", 0, 0, null, now()).put("target_user_id", target);
        } else if (!on) {
            follows.removeIf(f -> f[0] == c.userId && f[1] == target);
            events.removeIf(e -> "follow".equals(e.get("action")) && lng(e, "user_id") == c.userId && lng(e, "target_user_id") == target);
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("user", userJson(target, c.userId));
        return ok(result);
    }

    private Object relationCounts(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        long since = seconds(c.num("last_timestamp", 0));
        int fresh = 0;
        for (long[] f : follows) {
            if (f[1] == c.userId && f[2] > since) {
                fresh++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("new_friends", fresh);
        result.put("followings_count", relation(c.userId, true).size());
        result.put("followers_count", relation(c.userId, false).size());
        return ok(result);
    }

    private Object invite(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        if (c.str("platform").isEmpty() || c.str("uid").isEmpty()) {
            return error("invalid_param");
        }
        keep(invites, c, null);
        return ok(null);
    }

    /**
     * The relation lists: followers and followings of user_id (default: the signed-in user), and
     * suggested users (those the signed-in user does not follow yet).
     */
    private Object userList(Call c) {
        long owner = c.num("user_id", c.userId);
        if (owner <= 0) {
            return sessionExpired();
        }
        if (!users.containsKey(owner)) {
            return error("user_not_exist");
        }
        List<Long> ids;
        if (c.path.endsWith("/followers/")) {
            ids = relation(owner, false);
        } else if (c.path.endsWith("/followings/")) {
            ids = relation(owner, true);
        } else {
            ids = new ArrayList<Long>();
            for (long id : users.keySet()) {
                if (id != owner && !follows(owner, id)) {
                    ids.add(id);
                }
            }
        }
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        List<Object> page = new ArrayList<Object>();
        for (int i = offset; i < ids.size() && i < offset + count; i++) {
            Map<String, Object> user = userJson(ids.get(i), c.userId);
            user.put("is_new", c.path.contains("suggest") && relation(ids.get(i), true).contains(owner) ? 1 : 0);
            page.add(user);
        }
        return ok(listPage(page, offset + count < ids.size(), ids.size()));
    }

    /** The signed-in user's friends on the platforms bound at sign-in, to invite. */
    private Object platformFriends(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        Set<String> platforms = bound.get(c.userId);
        List<Object> page = new ArrayList<Object>();
        for (Map<String, Object> friend : maps(data.get("platform_friends"))) {
            if (platforms != null && platforms.contains(friend.get("platform"))) {
                Map<String, Object> json = new LinkedHashMap<String, Object>(friend);
                json.put("avatar_url", "{base}/image/friend_" + friend.get("uid") + ".png?w=80&h=80");
                boolean invited = false;
                for (Map<String, String> invite : invites) {
                    invited |= invite.get("uid").equals(friend.get("uid")) && invite.get("platform").equals(friend.get("platform"));
                }
                json.put("is_invited", invited);
                page.add(json);
            }
        }
        return ok(listPage(page, false, page.size()));
    }

    private Map<String, Object> listPage(List<Object> page, boolean hasMore, int total) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("users", page);
        result.put("has_more", hasMore);
        result.put("total_cnt", total);
        result.put("cache_token", "");
        result.put("last_timestamp", now());
        return result;
    }

    /** A user's profile with relation counts; unknown users get user_not_exist. */
    private Object profile(Call c) {
        long userId = c.num("user_id", c.userId);
        if (!users.containsKey(userId)) {
            return userId <= 0 ? sessionExpired() : error("user_not_exist");
        }
        return ok(userJson(userId, c.userId));
    }

    private Map<String, Object> event(long userId, String action, long groupId, long commentId, String text, long time) {
        Map<String, Object> event = new LinkedHashMap<String, Object>();
        event.put("id", ++nextId);
        event.put("user_id", userId);
        event.put("action", action);
        event.put("group_id", groupId);
        event.put("comment_id", commentId);
        event.put("text", text);
        event.put("time", time);
        events.add(event);
        return event;
    }

    /** Update types: 20 a comment, 32 a repost, 10 a digg, 11 a favourite, 12 a follow (notice). */
    private Map<String, Object> updateJson(Map<String, Object> event, String actor) {
        String action = String.valueOf(event.get("action"));
        long userId = lng(event, "user_id");
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        int type = "comment".equals(action) ? 20 : "repost".equals(action) ? 32 : "digg".equals(action) ? 10 : "repin".equals(action) ? 11 : 12;
        json.put("update_id", String.valueOf(event.get("id")));
        json.put("id", event.get("id"));
        json.put("update_type", type);
        json.put("create_time", event.get("time"));
        json.put("update_desc", "comment".equals(action) ? "commented" : "repost".equals(action) ? "reposted" : "digg".equals(action) ? "digged"
                : "repin".equals(action) ? "favourited" : "followed " + name(lng(event, "target_user_id")));
        json.put("user_id", userId);
        json.put("user_screen_name", name(userId));
        json.put("avatar_url", avatar(userId));
        json.put("user_verified", Boolean.TRUE.equals(users.get(userId).get("user_verified")));
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("user_id", userId);
        user.put("screen_name", name(userId));
        user.put("avatar_url", avatar(userId));
        user.put("user_verified", json.get("user_verified"));
        json.put("user", user);
        Map<String, Object> small = new LinkedHashMap<String, Object>();
        small.put("user_id", userId);
        small.put("avatar_url", avatar(userId));
        small.put("user_screen_name", name(userId));
        json.put("users", Collections.singletonList(small));
        json.put("user_count", 1);
        json.put("text", event.get("text"));
        Map<String, Object> item = items.get(lng(event, "group_id"));
        if (item != null) {
            Map<String, Object> group = itemJson(item, actor);
            json.put("group", group);
            for (String key : new String[] {"group_id", "item_id", "item_type", "title", "source", "publish_time", "comment_count", "has_video", "digg_count", "bury_count", "user_digg", "user_bury"}) {
                json.put(key, group.containsKey(key) ? group.get(key) : "");
            }
            json.put("image_count", list(item.get("images")).size());
            json.put("target_id", lng(event, "group_id"));
        }
        Map<String, Object> comment = comment(lng(event, "comment_id"));
        if (comment != null) {
            long id = lng(comment, "comment_id");
            json.put("comment_id", id);
            json.put("digg_count", comment.get("digg_count"));
            json.put("bury_count", comment.get("bury_count"));
            json.put("user_digg", mark("cdigg:" + id).contains(actor) ? 1 : 0);
            json.put("user_bury", mark("cbury:" + id).contains(actor) ? 1 : 0);
        }
        return json;
    }

    /**
     * The events an update list shows: recent (everybody's), a user's own (user_id), or the
     * signed-in user's friends feed (own and followed users'), of one type (activity, notification,
     * repin, comment).
     */
    private List<Map<String, Object>> feedEvents(Call c, boolean recent) {
        long owner = c.num("user_id", 0);
        List<Long> followed = relation(c.userId, true);
        String type = c.str("type");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : events) {
            long userId = lng(e, "user_id");
            String action = String.valueOf(e.get("action"));
            boolean notice = "follow".equals(action);
            boolean mine = recent ? true : owner > 0 ? userId == owner : userId == c.userId || followed.contains(userId);
            boolean typeFits = "notification".equals(type) ? notice && lng(e, "target_user_id") == c.userId
                    : "repin".equals(type) ? "repin".equals(action) : "comment".equals(type) ? "comment".equals(action) : !notice;
            if (mine && typeFits) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> m) -> lng(m, "time")).reversed());
        return found;
    }

    private Object updates(Call c, boolean recent) {
        if (!recent && c.num("user_id", 0) <= 0 && c.userId <= 0) {
            return sessionExpired();
        }
        long min = c.num("min_create_time", 0);
        long max = c.num("max_create_time", 0);
        int count = (int) c.num("count", 20);
        List<Object> page = new ArrayList<Object>();
        int total = 0;
        for (Map<String, Object> e : feedEvents(c, recent)) {
            long time = lng(e, "time");
            if (time > min && (max <= 0 || time < max) && total++ < count) {
                page.add(updateJson(e, c.actor()));
            }
        }
        Map<String, Object> answer = ok(page);
        answer.put("has_more", total > count);
        return answer;
    }

    private Object updateCount(Call c, boolean recent) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        long min = seconds(c.num("min_create_time", 0));
        int total = 0;
        for (Map<String, Object> e : feedEvents(c, recent)) {
            if (lng(e, "time") > min && lng(e, "user_id") != c.userId) {
                total++;
            }
        }
        Map<String, Object> answer = ok(null);
        answer.put("total_count", total);
        return answer;
    }

    /** The users who favourited (favorite_users) a group, newest first. */
    private Object favoriteUsers(Call c) {
        long groupId = c.num("group_id", 0);
        if (!items.containsKey(groupId)) {
            return error("group_not_exist");
        }
        return userPage(c, actors("repin", groupId));
    }

    private Object actionUsers(Call c) {
        long groupId = c.num("group_id", 0);
        String action = "digg".equals(c.str("action")) ? "digg" : "repin";
        if (!items.containsKey(groupId)) {
            Map<String, Object> answer = error("group_not_exist");
            answer.put("has_more", false);
            answer.put("data", new ArrayList<Object>());
            return answer;
        }
        return userPage(c, actors(action, groupId));
    }

    private List<Long> actors(String action, long groupId) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Map<String, Object> e = events.get(i);
            if (action.equals(e.get("action")) && lng(e, "group_id") == groupId && !ids.contains(lng(e, "user_id"))) {
                ids.add(lng(e, "user_id"));
            }
        }
        return ids;
    }

    /** A page of users (count, offset) with total_cnt and has_more beside the data array. */
    private Map<String, Object> userPage(Call c, List<Long> ids) {
        int offset = (int) c.num("offset", 0);
        int count = (int) c.num("count", 20);
        List<Object> page = new ArrayList<Object>();
        for (int i = offset; i < ids.size() && i < offset + count; i++) {
            page.add(userJson(ids.get(i), c.userId));
        }
        Map<String, Object> answer = ok(page);
        answer.put("total_cnt", ids.size());
        answer.put("has_more", offset + count < ids.size());
        return answer;
    }

    // ---------------------------------------------------------------- media (PGC)

    private Map<String, Object> mediaJson(long mediaId, String actor) {
        Map<String, Object> m = media.get(mediaId);
        Set<Long> liked = pgcLikes.get(actor);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("media_id", mediaId);
        json.put("id", mediaId);
        json.put("name", m.get("name"));
        json.put("screen_name", m.get("name"));
        json.put("avatar_url", "{base}/image/media_" + mediaId + ".png?w=80&h=80");
        json.put("description", m.get("description"));
        json.put("user_id", m.get("user_id"));
        json.put("likes_count", lng(m, "likes"));
        json.put("is_like", liked != null && liked.contains(mediaId));
        json.put("share_url", "{base}/media/" + mediaId + "/");
        return json;
    }

    private Object pgcLike(Call c, boolean on) {
        long mediaId = c.num("media_id", 0);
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

    private Object pgcLikeList(Call c) {
        long owner = c.num("user_id", c.userId);
        if (owner <= 0) {
            return sessionExpired();
        }
        Set<Long> liked = pgcLikes.get("u" + owner);
        List<Object> list = new ArrayList<Object>();
        if (liked != null) {
            for (long id : liked) {
                list.add(mediaJson(id, c.actor()));
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("media", list);
        result.put("has_more", false);
        result.put("total_cnt", list.size());
        return ok(result);
    }

    // ---------------------------------------------------------------- settings

    /** The app settings of the data file; with default=1 also the defaults of the user's settings. */
    @SuppressWarnings("unchecked")
    private Object settings(Call c) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("app", data.get("app_settings"));
        if (c.num("default", 0) == 1) {
            Map<String, Object> defaults = new LinkedHashMap<String, Object>();
            Map<String, Object> saved = userSettings.get(c.actor());
            for (String key : new String[] {"repost_digg", "repost_favor"}) {
                defaults.put(key, saved != null && saved.containsKey(key) ? saved.get(key) : 0L);
            }
            result.put("default", defaults);
        }
        return ok(result);
    }

    @SuppressWarnings("unchecked")
    private Object uploadSettings(Call c) {
        Object settings;
        try {
            settings = Json.parse(c.str("settings"));
        } catch (RuntimeException e) {
            return error("invalid_param");
        }
        if (!(settings instanceof Map)) {
            return error("invalid_param");
        }
        userSettings.computeIfAbsent(c.actor(), k -> new LinkedHashMap<String, Object>()).putAll((Map<String, Object>) settings);
        return ok(null);
    }

    // ---------------------------------------------------------------- sign-in

    /** The stand-in authorize page of a platform: one button that signs in its user. */
    private Object loginPage(Call c) {
        long userId = platformUser(c.str("platform"));
        return html("Sign in", "<form method=\"post\" action=\"/2/auth/login_success/\"><input type=\"hidden\" name=\"platform\" value=\""
                + esc(c.str("platform")) + "\"/><p>Sign in as " + esc(name(userId)) + "</p><button type=\"submit\">Authorize</button></form>");
    }

    private long platformUser(String platform) {
        for (Map<String, Object> user : users.values()) {
            if (platform.equals(user.get("platform"))) {
                return lng(user, "user_id");
            }
        }
        return users.keySet().iterator().next();
    }

    /** Signs in the platform's user: the answer carries the session key, also as a cookie. */
    private Object loginSuccess(Call c) {
        if (c.str("platform").isEmpty()) {
            return error("invalid_param");
        }
        long userId = platformUser(c.str("platform"));
        String key = signIn(userId);
        bound.computeIfAbsent(userId, k -> new LinkedHashSet<String>()).add(c.str("platform"));
        Map<String, Object> user = accountJson(userId);
        user.put("session_key", key);
        Map<String, Object> answer = ok(user);
        answer.put("session_key", key);
        return answer;
    }

    /** The signed-in user as the sign-in and user info answers give it, with bound platforms. */
    private Map<String, Object> accountJson(long userId) {
        Map<String, Object> json = userJson(userId, userId);
        List<Object> connects = new ArrayList<Object>();
        Set<String> platforms = bound.get(userId);
        for (String platform : platforms == null ? Collections.<String>emptySet() : platforms) {
            Map<String, Object> connect = new LinkedHashMap<String, Object>();
            connect.put("platform", platform);
            connect.put("platform_screen_name", name(userId));
            connects.add(connect);
        }
        json.put("connects", connects);
        for (Map<String, Object> m : media.values()) {
            if (lng(m, "user_id") == userId) {
                json.put("media_id", m.get("media_id"));
                json.put("media_name", m.get("name"));
            }
        }
        return json;
    }

    private Object logout(Call c) {
        if (c.userId <= 0) {
            return sessionExpired();
        }
        sessions.values().removeIf(id -> id == c.userId);
        return ok(null);
    }

    // ---------------------------------------------------------------- pages, files, the rest

    private Object appActivity(Call c) {
        long cursor = c.num("view_cursor", 0);
        long latest = 0;
        int fresh = 0;
        for (Map<String, Object> a : maps(data.get("activities"))) {
            latest = Math.max(latest, lng(a, "cursor"));
            if (lng(a, "cursor") > cursor) {
                fresh++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("new_count", fresh);
        result.put("show_activity", 1);
        result.put("latest_cursor", latest);
        return ok(result);
    }

    private Object activityPage() {
        StringBuilder body = new StringBuilder("<ul>");
        for (Map<String, Object> a : maps(data.get("activities"))) {
            body.append("<li>").append(esc(String.valueOf(a.get("title")))).append("</li>");
        }
        return html("Activities", body.append("</ul>").toString());
    }

    private Object appsPage() {
        StringBuilder body = new StringBuilder("<ul>");
        for (Map<String, Object> ad : maps(data.get("ads"))) {
            body.append("<li><img src=\"{base}/image/").append(ad.get("image")).append(".png?w=60&h=60\"/> ")
                    .append(esc(String.valueOf(ad.get("app_name")))).append(": ").append(esc(String.valueOf(ad.get("description"))))
                    .append(" <a href=\"{base}/download/").append(ad.get("package")).append(".apk\">Download</a></li>");
        }
        return html("Recommended apps", body.append("</ul>").toString());
    }

    private Object mobileSite() {
        StringBuilder body = new StringBuilder("<ul>");
        for (Map<String, Object> item : items.values()) {
            if (lng(item, "kind") == ARTICLE) {
                body.append("<li><a href=\"{base}/item/").append(item.get("group_id")).append("/\">").append(esc(String.valueOf(item.get("title")))).append("</a></li>");
            }
        }
        return html("News", body.append("</ul>").toString());
    }

    private Object staticPage(String path) {
        if (path.startsWith("/static/article/help")) {
            return html("Help", "<h3>Reading</h3><p>Pull down to refresh a list; tap an article to read it.</p>"
                    + "<h3>Offline</h3><p>Pick categories under offline download to read them without a network.</p>"
                    + "<h3>Read aloud</h3><p>Install a text-to-speech engine to have articles read to you.</p>");
        }
        if (path.equals("/static/weather.html")) {
            return html("Weather", "<p>Rain in " + esc(String.valueOf(data.get("default_city"))) + " today.</p>");
        }
        return null;
    }

    private Object videoInfo(Call c) {
        for (Map<String, Object> video : maps(data.get("videos"))) {
            if (lng(video, "video_id") == c.num("video_id", 0)) {
                List<Object> sources = new ArrayList<Object>();
                for (Map<String, Object> source : maps(video.get("sources"))) {
                    Map<String, Object> json = new LinkedHashMap<String, Object>(source);
                    json.put("url", "{base}/video/" + video.get("video_id") + "." + source.get("format"));
                    Map<String, Object> headers = new LinkedHashMap<String, Object>();
                    headers.put("Referer", "{base}/item/" + video.get("group_id") + "/");
                    json.put("headers", headers);
                    sources.add(json);
                }
                Map<String, Object> answer = ok(sources);
                answer.put("video_id", video.get("video_id"));
                return answer;
            }
        }
        return error("video_not_exist");
    }

    /** Video files and downloads: small stand-in bodies of the right type. */
    private Object file(String path) {
        if (path.startsWith("/video/") && path.matches("/video/\\d+\\.(mp4|3gp|flv)")) {
            // An ISO base media "ftyp" box: the head of an mp4/3gp file, with no media in it.
            byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
            return new Reply(200, path.endsWith("3gp") ? "video/3gpp" : "video/mp4", ftyp, null);
        }
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            return new Reply(200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, null);
        }
        return null;
    }

    /** A PNG of one colour taken from its name. */
    private static Reply png(String name, int width, int height) {
        if (width <= 0 || height <= 0 || width > 2000 || height > 2000) {
            return null;
        }
        String base = name;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int rgb = base.hashCode() & 0x7f7f7f | 0x404040;
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                raw.write(row);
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
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            pngChunk(out, "IHDR", new byte[] {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
            pngChunk(out, "IDAT", zipped.toByteArray());
            pngChunk(out, "IEND", new byte[0]);
            return new Reply(200, "image/png", out.toByteArray(), null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (body.length >>> 24), (byte) (body.length >>> 16), (byte) (body.length >>> 8), (byte) body.length});
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(body);
        out.write(head);
        out.write(body);
        long sum = crc.getValue();
        out.write(new byte[] {(byte) (sum >>> 24), (byte) (sum >>> 16), (byte) (sum >>> 8), (byte) sum});
    }

    private Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", withBase(page).getBytes(StandardCharsets.UTF_8), null);
    }

    // ---------------------------------------------------------------- helpers

    /** Stores a report-like request (its parameters plus "path"); false when `required` is empty. */
    private boolean keep(List<Map<String, String>> into, Call c, String required) {
        if (required != null && c.str(required).isEmpty()) {
            return false;
        }
        Map<String, String> record = new LinkedHashMap<String, String>(c.params);
        record.put("path", c.path);
        if (c.userId > 0) {
            record.put("user_id_session", String.valueOf(c.userId));
        }
        into.add(record);
        return true;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("message", "success");
        if (data != null) {
            answer.put("data", data);
        } else {
            answer.put("data", new LinkedHashMap<String, Object>());
        }
        return answer;
    }

    private static Map<String, Object> error(String name) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("name", name);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("message", "error");
        answer.put("data", info);
        return answer;
    }

    private static Map<String, Object> sessionExpired() {
        return error("session_expired");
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

    private static String avatar(long userId) {
        return "{base}/image/avatar_" + userId + ".png?w=80&h=80";
    }

    private long now() {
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
        List<?> list = list(value);
        return list.isEmpty() ? "" : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return (List<Map<String, Object>>) list(value);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> loadData() throws IOException {
        InputStream in = NewsServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("newsserver/data.json is not on the class path");
        }
        Map<String, Object> root = (Map<String, Object>) Json.parse(new String(readAll(in, null), StandardCharsets.UTF_8));
        in.close();
        String[] lists = {"articles", "essays", "image_essays"};
        for (int kind = 0; kind < lists.length; kind++) {
            for (Map<String, Object> item : maps(root.get(lists[kind]))) {
                item.put("kind", (long) kind);
                item.put("time", startTime - lng(item, "age") * 60);
                items.put(lng(item, "group_id"), item);
            }
        }
        for (Map<String, Object> user : maps(root.get("users"))) {
            users.put(lng(user, "user_id"), user);
        }
        for (Map<String, Object> m : maps(root.get("media"))) {
            media.put(lng(m, "media_id"), m);
        }
        for (Object f : list(root.get("follows"))) {
            List<?> pair = (List<?>) f;
            follows.add(new long[] {((Number) pair.get(0)).longValue(), ((Number) pair.get(1)).longValue(), startTime - ((Number) pair.get(2)).longValue() * 60});
        }
        for (Map<String, Object> comment : maps(root.get("comments"))) {
            comment.put("create_time", startTime - lng(comment, "age") * 60);
            comments.add(comment);
            event(lng(comment, "user_id"), "comment", lng(comment, "group_id"), lng(comment, "comment_id"), String.valueOf(comment.get("text")), lng(comment, "create_time"));
        }
        for (Map<String, Object> a : maps(root.get("actions"))) {
            String actor = "u" + lng(a, "user_id");
            long groupId = lng(a, "group_id");
            String action = String.valueOf(a.get("action"));
            mark(action + ":" + groupId).add(actor);
            items.get(groupId).put(action + "_count", lng(items.get(groupId), action + "_count") + 1);
            if ("repin".equals(action)) {
                repinTimes.put(actor + ":" + groupId, startTime - lng(a, "age") * 60);
            }
            event(lng(a, "user_id"), action, groupId, 0, null, startTime - lng(a, "age") * 60);
        }
        for (long[] f : follows) {
            event(f[0], "follow", 0, 0, null, f[2]).put("target_user_id", f[1]);
        }
        return root;
    }
}
