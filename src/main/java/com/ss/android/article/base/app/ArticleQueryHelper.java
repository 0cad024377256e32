/*
 * Fetches a detail page's data from the content host. getArticleDetail turns the
 * /2/article/content/ answer into an Article and keeps its content in the database, and
 * getArticleInfo turns the /2/article/information/ answer into an ArticleInfo with counts, related
 * lists and an ad. Both build their url with UrlBuilder and go through getSuccessData, which
 * yields null for an empty or unsuccessful answer, so callers return null in turn.
 * getArticleDetail reads the database before the request, to skip it while stored content is
 * fresh, and writes it afterwards; getArticleInfo never touches the database.
 */
package com.ss.android.article.base.app;

import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads what the detail page shows of one article from the server: its content (kept in the
 * database with its cache token and lifetime), and the article information.
 */
public class ArticleQueryHelper {

    /**
     * The "data" object of the server's answer at url; null when the answer is empty, not a
     * success or has none.
     */
    static JSONObject getSuccessData(String url) throws Exception {
        String response = NetworkUtils.executeGet(-1, url);
        // An empty body ends here with null; a non-empty body that is not JSON makes the
        // constructor below throw to the caller.
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        JSONObject json = new JSONObject(response);
        return BaseWorker.isApiSuccess(json) ? json.optJSONObject("data") : null;
    }

    /**
     * The article with its content. A stored content that is still fresh is used unless force is
     * set or a cache token asks the server whether it changed; otherwise the content is fetched
     * and stored. An article the database does not hold yet (as from a push) is read from the
     * answer and stored too. Null when the server has no content for it.
     */
    public static Article getArticleDetail(DBHelper dbHelper, long groupId, boolean force, String cacheToken,
            boolean fromNotification) throws Exception {
        // One timestamp serves both the freshness test and the detailTimestamp written below, so
        // the stored time matches the moment the check was made.
        long now = System.currentTimeMillis();
        // A cache token always means asking the server, even when the stored copy is fresh; force
        // skips the database read entirely.
        if (!force && cacheToken == null) {
            Article stored = dbHelper.getFullArticle(groupId);
            // Fresh means younger than expireSeconds: with expireSeconds 600 and detailTimestamp
            // 1000000, a read at 1500000 (500 s later) uses the stored copy and one at 1700000
            // goes to the server; expireSeconds 0 never uses it.
            if (stored != null && !StringUtils.isEmpty(stored.content)
                    && now - stored.detailTimestamp < 1000L * stored.expireSeconds) {
                stored.detailLoaded = true;
                return stored;
            }
        }
        UrlBuilder builder = new UrlBuilder("http://" + ArticleListRequest.contentHost() + "/2/article/content/");
        builder.addParam("group_id", groupId);
        // An empty token is left off the url, so the server answers as for a first load.
        if (!StringUtils.isEmpty(cacheToken)) {
            builder.addParam("cache_token", cacheToken);
        }
        if (fromNotification) {
            builder.addParam("from", "notify");
        }
        JSONObject data = getSuccessData(builder.build());
        if (data == null) {
            return null;
        }
        String token = data.optString("cache_token");
        long expireSeconds = data.optLong("expire_seconds");
        String content = data.optString("content");
        // Empty content with the same token sent back is the not-changed answer; only the token
        // time and lifetime are refreshed, and whatever getFullArticle returns for the stored row
        // is returned, possibly null.
        if (StringUtils.isEmpty(content) && !StringUtils.isEmpty(cacheToken) && cacheToken.equals(token)) {
            // Not changed since the given token: the stored content lives on.
            dbHelper.updateDetailCache(groupId, token, now, expireSeconds);
            return dbHelper.getFullArticle(groupId);
        }
        // A stored article is used as it is; only a missing row is filled from this answer and
        // inserted as a one-item list.
        Article article = dbHelper.getArticle(groupId);
        if (article == null) {
            article = new Article(groupId);
            article.parseFromJson(data);
            List items = new ArrayList();
            ArticleItem item = new ArticleItem(0);
            item.setArticle(article, "");
            items.add(item);
            dbHelper.insertList(items);
        }
        // The delete flag is applied on both paths, and a deleted article returns before the
        // content test, so a deletion reaches the caller even without content.
        article.deleted = data.optBoolean("delete", false);
        if (article.deleted) {
            return article;
        }
        // Without content and not deleted, the answer is unusable; an article inserted just above
        // stays in the database without its detail.
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        // Both image lists are optional; each one present is parsed into the article and also
        // stored as its JSON text, while an absent one is stored as null.
        JSONArray imageDetail = data.optJSONArray("image_detail");
        JSONArray thumbImage = data.optJSONArray("thumb_image");
        if (imageDetail != null) {
            article.parseImageDetail(imageDetail);
        }
        if (thumbImage != null) {
            article.parseThumbImage(thumbImage);
        }
        article.content = content;
        article.cacheToken = token;
        article.detailTimestamp = now;
        article.expireSeconds = expireSeconds;
        article.detailLoaded = true;
        // The detail row gets the same content, token, time and lifetime as the returned article,
        // so a later cache read can be checked against these values.
        dbHelper.insertDetail(groupId, content, token, imageDetail != null ? imageDetail.toString() : null,
                thumbImage != null ? thumbImage.toString() : null, now, expireSeconds);
        return article;
    }

    /**
     * The article information; null when the server gives none.
     */
    public static ArticleInfo getArticleInfo(long groupId, long adId, boolean fromPush) throws Exception {
        UrlBuilder builder = new UrlBuilder("http://" + ArticleListRequest.contentHost() + "/2/article/information/");
        builder.addParam("group_id", groupId);
        // Only a positive ad id is sent; zero or a negative id leaves the parameter off.
        if (adId > 0L) {
            builder.addParam("ad_id", adId);
        }
        if (fromPush) {
            builder.addParam("from", "notify");
        }
        JSONObject data = getSuccessData(builder.build());
        if (data == null) {
            return null;
        }
        ArticleInfo info = new ArticleInfo(groupId);
        info.fetchTime = System.currentTimeMillis();
        // -1 keeps a missing count apart from a real zero.
        info.diggCount = data.optInt("digg_count", -1);
        info.buryCount = data.optInt("bury_count", -1);
        // The user flags are numbers in the answer; any positive value counts as set, and zero or
        // an absent value as not set.
        info.userDigg = data.optInt("user_digg") > 0;
        info.userBury = data.optInt("user_bury") > 0;
        info.shareUrl = data.optString("share_url");
        info.deleted = data.optBoolean("delete", false);
        info.banComment = data.optInt("ban_comment") > 0;
        info.contextHtml = data.optString("context");
        info.script = data.optString("script");
        info.triggerAction = data.optBoolean("trigger_action", false);
        info.actionDesc = data.optString("action_desc");
        addRelated(info.relatedNews, data.optJSONArray("related_news"));
        addRelated(info.relatedGallery, data.optJSONArray("related_gallery"));
        // Both ads are parsed; the image ad wins when valid, else the text ad, and info.ad is
        // created only when that chosen ad is valid.
        info.imageAd.parseFromJson(data.optJSONObject("image_ad"));
        info.textAd.parseFromJson(data.optJSONObject("text_ad"));
        TitledAdItem shown = info.imageAd.isValid() ? info.imageAd : info.textAd;
        if (shown.isValid()) {
            info.ad = new DetailAd();
            info.ad.id = shown.id;
            info.ad.showLabel = "show_ad";
            info.ad.impressionLabel = "ad_impression";
        }
        return info;
    }

    private static void addRelated(List list, JSONArray array) {
        // A missing array adds nothing; entries that are not objects, or that
        // RelatedArticle.fromJson turns into null, are skipped, so only usable items reach the
        // list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            RelatedArticle related = obj != null ? RelatedArticle.fromJson(obj) : null;
            if (related != null) {
                list.add(related);
            }
        }
    }
}
