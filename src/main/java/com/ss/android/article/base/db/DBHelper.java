/*
 * Stores and reads the feed data of an Android news client in one SQLite database, through a
 * single shared helper built on BaseDBHelper. Articles live in new_article, their fetched detail
 * in new_detail, per-category membership in category_list, and each category's loaded time range
 * in article_category; essay and image lists go through the essay and image callbacks and their
 * own tables. Reads rebuild Article and ImageInfoItem objects by column position, so the static
 * column arrays and the cursor readers must stay in the same order. Writes merge the incoming
 * server copy with local user state such as repins, diggs, reads and dislikes. Every synchronized
 * method checks isAvailable first, and that check also prunes the cache at most once every twelve
 * hours; some single-field updates are instead queued as ContentValues through postOperation,
 * keyed by ss_op_key.
 */
package com.ss.android.article.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.CityItem;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.BaseDBHelper;
import com.ss.android.newmedia.ItemDBCallback;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper extends BaseDBHelper {

    /**
     * Lazily created by getInstance under sLock and never replaced afterwards.
     */
    private static DBHelper sInstance;
    /**
     * Order matters: loadCategory reads positions 1 and 2 as the refresh and load-more times, and
     * both loadCategory and insertCategoryArticles read positions 3 and 4 as the top and bottom of
     * the stored range.
     */
    public static final String[] categoryColumns = { "category", "last_refresh_time", "last_loadmore_time", "top_time",
            "bottom_time"};

    /**
     * Its 46 entries must match the positions articleFromCursor reads, from item_id at 0 to
     * user_dislike at 45; adding, removing or reordering a column means changing that reader too.
     * categoryQuery appends its own columns after these, at positions 46 to 50.
     */
    public static final String[] articleColumns = { "item_id", "tag", "level", "behot_time", "share_url", "digg_count",
            "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time",
            "source", "title", "url", "city", "keywords", "publish_time", "hot", "tip", "has_image", "has_video",
            "abstract", "image_list", "comment_json", "large_image_json", "middle_image_json", "group_type",
            "subject_label", "item_version", "subject_group_id", "article_type", "article_sub_type", "article_url",
            "article_alt_url", "display_url", "display_title", "preload_web", "ban_comment", "natant_level",
            "group_flags", "read_timestamp", "web_type_loadtime", "stats_timestamp", "user_dislike"};

    /**
     * Positions 0 to 23 are read by essayFromCursor in this order; stats_timestamp at 24 is
     * selected but not read back.
     */
    public static final String[] detailColumns = { "item_id", "tag", "level", "behot_time", "share_url", "digg_count",
            "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time",
            "content", "origin_url", "large_url", "middle_url", "origin_url_list", "large_url_list", "middle_url_list",
            "large_width", "large_height", "middle_width", "middle_height", "stats_timestamp"};

    /**
     * Comma-separated so it can be dropped straight into the SELECT list of categoryQuery.
     */
    final static String articleColumnsJoined = TextUtils.join(",", articleColumns);

    /**
     * Bind order is category, upper cate_behot_time bound, lower bound (both inclusive), then row
     * limit. Disliked articles are left out, rows come newest first, and the five cate_* columns
     * follow the article columns.
     */
    final static String categoryQuery = "SELECT " + articleColumnsJoined
            + ",cate_behot_time,cate_tip, cate_ad_id,cate_ad_label, cate_ad_track_url " + "FROM category_list "
            + "JOIN new_article ON " + "category_list.category = ? " + " AND category_list.cate_behot_time <= ? "
            + " AND category_list.cate_behot_time >= ? "
            + // time range
            " AND category_list.cate_item_id = new_article.item_id " + " AND new_article.user_dislike = 0 "
            + " ORDER BY category_list.cate_behot_time DESC " + "LIMIT ?";

    /**
     * Shared SELECT list for the essay and image queries, so both come back in the layout
     * essayFromCursor expects.
     */
    final static String detailColumnsJoined = TextUtils.join(",", detailColumns);

    /**
     * The nine %s slots give one query over essay_category joined to essay. Bind order is upper
     * behot_time bound (exclusive), lower bound (inclusive), category. ORDER BY has no direction
     * here because queryEssayRecent appends DESC and the limit.
     */
    final static String essayQuery = String.format("SELECT %s FROM %s " + "JOIN %s ON %s.behot_time < ? "
            + "AND %s.behot_time >= ? AND %s.category = ? AND %s.cate_item_id = %s.item_id " + "ORDER BY %s.behot_time ",
            detailColumnsJoined, "essay_category", "essay", "essay", "essay", "essay_category", "essay_category",
            "essay", "essay");

    /**
     * Same shape as essayQuery with image_category and image in place of the essay tables, so the
     * bind order and the appended tail are identical.
     */
    final static String imageQuery = String.format("SELECT %s FROM %s " + "JOIN %s ON %s.behot_time < ? "
            + "AND %s.behot_time >= ? AND %s.category = ? AND %s.cate_item_id = %s.item_id " + "ORDER BY %s.behot_time ",
            detailColumnsJoined, "image_category", "image", "image", "image", "image_category", "image_category",
            "image", "image");

    /**
     * Guards only the creation of sInstance; instance methods synchronize on the helper itself.
     */
    private static final Object sLock = new Object();
    /**
     * Starting at 0 makes the first successful isAvailable call run shrinkCache at once.
     */
    long lastShrinkTime = 0;

    /**
     * The whole check-and-create runs under the lock, so concurrent first calls still end up
     * sharing one instance.
     */
    public static DBHelper getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                // The application context is kept, so the singleton never holds on to a
                // shorter-lived context such as an Activity.
                sInstance = new DBHelper(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Private so the only way to get a helper is getInstance.
     */
    private DBHelper(Context context) {
        super(context);
    }

    /**
     * Flags are stored as 1 or 0, and the readers turn them back into booleans with a
     * greater-than-zero test.
     */
    private static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    // ================== Article Handling ===========================

    final ItemDBCallback articleCallback = new NewArticleHandler(this);
    /**
     * handleDataChange recognises these two callbacks by identity, so the fields must keep
     * referring to the same objects that getCallbackForType hands out.
     */
    final ItemDBCallback essayCallback = new EssayHandler(this);
    final ItemDBCallback imageCallback = new ImageHandler(this);

    @Override
    protected boolean isAvailable() {
        // Every synchronized entry point calls this first, which is what drives the periodic
        // pruning; pruning is tried only when the base class reports the database usable.
        boolean available = super.isAvailable();
        if (available) {
            shrinkCacheIfDue();
        }
        return available;
    }

    /**
     * 12 * 3600 * 1000 is 43,200,000 ms, twelve hours. The timestamp is updated before shrinkCache
     * runs, so a run that fails partway is not retried until the next twelve-hour window.
     */
    void shrinkCacheIfDue() {
        long now = System.currentTimeMillis();
        if ((now - lastShrinkTime) > 12 * 3600 * 1000) {
            lastShrinkTime = now;
            shrinkCache();
            // The logged figure is how long the shrink itself took, in milliseconds.
            AppLogger.info("DBHelper", "shrink cache time: " + (System.currentTimeMillis() - now));
        }
    }

    /**
     * Dispatch is on the runtime type: an Article becomes full article values, an ImageInfoItem
     * becomes essay values, and any other entry yields null, which insertFavorList checks before
     * inserting. When serverLocked is true, item_id is left out of the values.
     */
    @Override
    protected ContentValues toContentValues(ShareEntry entry, boolean serverLocked) {
        if (entry instanceof Article) {
            return articleToValues((Article) entry, serverLocked);
        } else if (entry instanceof ImageInfoItem) {
            return essayToValues((ImageInfoItem) entry, serverLocked);
        }
        return null;
    }

    /**
     * Any list type other than the three handled ones returns null, which makes getEssay return
     * null as well.
     */
    @Override
    protected ItemDBCallback getCallbackForType(ListType type) {
        switch (type) {
        case ARTICLE:
            return articleCallback;
        case ESSAY:
            return essayCallback;
        case IMAGE:
            return imageCallback;
        }
        return null;
    }

    /**
     * Any exception while opening the writable database is swallowed and null is returned in its
     * place.
     */
    @Override
    protected SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            database = new DBOpenHelper(context).getWritableDatabase();
        } catch (Exception e) {
        }
        return database;
    }

    @Override
    protected void handleOperation(int opKey, ContentValues values) {
        // An empty or null operation is dropped before the key is looked at.
        if (values == null || values.size() == 0) {
            return;
        }
        switch (opKey) {
            // Upserts the article_category row named by the category value with the remaining
            // columns in the values.
            case 101: {
                // update category range info
                if (values.size() < 2) {
                    // should contain at least two keys.
                    return;
                }
                String key = values.getAsString("category");
                if (!StringUtils.isEmpty(key)) {
                    // The key is taken out so the UPDATE does not rewrite the column it matches
                    // on, then put back only for the INSERT fallback.
                    values.remove("category");
                    final String[] params = { key };
                    final int modified = db.update("article_category", values, "category=?", params);
                    // No row matched, so the category has no range row yet and one is created from
                    // the same values.
                    if (modified <= 0) {
                        values.put("category", key);
                        db.insert("article_category", null, values);
                    }
                }
                break;
            }
            // Wipes both category tables through clearCategoryList; the values carry only the
            // operation key.
            case 102: {
                clearCategoryList();
                break;
            }
            default:
                // Every other operation key is left to the base class.
                super.handleOperation(opKey, values);
                break;
        }
    }

    @Override
    protected void handleDataChange(ItemDBCallback handler, ShareEntry item, Object opParams) {
        // Only image or essay changes that carry a CategoryChangeEvent are handled; article
        // callbacks and other parameters fall through with no effect.
        if (handler == null || item == null) {
            return;
        }
        if (handler == imageCallback || handler == essayCallback) {
            if (opParams instanceof CategoryChangeEvent) {
                CategoryChangeEvent event = (CategoryChangeEvent) opParams;
                // Only events with opType 10 and a non-empty category, the shape
                // notifyCategoryChanged builds, are acted on.
                if (event.opType != 10 || event.category == null || event.category.length() <= 0) {
                    return;
                }
                final String category = event.category;
                // Image and essay items keep their category membership in separate tables.
                final String tableName = event.isImage ? "image_category" : "essay_category";
                final String[] params = { event.category, String.valueOf(item.itemId) };
                final ContentValues values = new ContentValues();
                values.put("cate_behot_time", item.behotTime);
                // Upsert keyed by category and item: for category "hot" and item 42 the existing
                // row gets the new cate_behot_time, and if none exists a row ("hot", 42,
                // behotTime) is inserted.
                final int modified = db.update(tableName, values, "category=? AND cate_item_id=?", params);
                if (modified <= 0) {
                    values.put("category", category);
                    values.put("cate_item_id", item.itemId);
                    db.insert(tableName, null, values);
                }
            }
        }
    }

    /**
     * Runs three independent pruning steps, each in its own try block, so a failure in one does
     * not stop the next.
     */
    private void shrinkCache() {

        try {

            // keep the most recent 2000 non-repinned items.
            final String[] columns = { "max_behot_time" };
            // The limit "2000,1" is offset 2000 with one row, the 2001st newest non-repinned
            // article. With 2,500 such rows its max_behot_time becomes the cutoff and it and
            // everything older go, leaving about 2000; with 2000 or fewer the cursor is empty and
            // nothing is deleted.
            final Cursor cursor = db.query("new_article", columns, "user_repin != 1", null, null, null,
                    "max_behot_time DESC", "2000,1");
            long maxBehotTime = 0;
            if (cursor.moveToNext()) {
                maxBehotTime = cursor.getLong(0);
            }
            cursor.close();
            final String[] params = { String.valueOf(maxBehotTime) };
            // A cutoff of 0 means fewer rows than the offset, so no delete is issued.
            if (maxBehotTime > 0) {
                // Repinned articles are excluded from both the ranking and the delete, so they
                // survive any number of prunes.
                db.delete("new_article", "max_behot_time <= ? AND user_repin != 1", params);
            }
        } catch (Exception e) {
            AppLogger.warn("DBHelper", "clean list exception: " + e);
        }

        // Must run after the article prune so that details of the articles just removed are also
        // cleared.
        try {
            // clean orphaned detail
            db.execSQL("DELETE FROM new_detail WHERE NOT EXISTS "
                    + "(SELECT * FROM new_article WHERE new_article.item_id=new_detail.item_id)");
        } catch (Exception e) {
            AppLogger.warn("DBHelper", "clean detail exception: " + e);
        }

        Cursor cursor = null;
        try {
            // All per-category trims share one transaction, so they are committed together or not
            // at all.
            db.beginTransaction();
            cursor = db.rawQuery("SELECT DISTINCT(category) FROM category_list", null);

            // Collected first so the cursor over DISTINCT categories is closed before the
            // per-category queries and deletes run.
            final Set<String> categories = new HashSet<String>();
            while (cursor.moveToNext()) {
                String category = cursor.getString(0);
                if (!StringUtils.isEmpty(category)) {
                    categories.add(category);
                }
            }
            cursor.close();
            cursor = null;

            final String[] columns = { "cate_behot_time" };
            // Reused for every category; only the values change in the loop.
            final String[] params = { "" };
            final String[] params2 = { "", "" };
            for (String category : categories) {
                params[0] = category;
                params2[0] = category;
                // The __all__ category keeps 500 entries and every other category 200. For a
                // category with 350 entries the row at offset 200 sets the cutoff, and it and the
                // 149 older rows are removed.
                String limit = "__all__".equals(category) ? "500, 1" : "200, 1";
                cursor = db.query("category_list", columns, "category=?", params, null, null, "cate_behot_time DESC",
                        limit);
                long minBehotTime = 0;
                if (cursor.moveToNext()) {
                    minBehotTime = cursor.getLong(0);
                }
                cursor.close();
                cursor = null;

                // A zero cutoff means the category holds no more entries than its limit, so it is
                // left alone.
                if (minBehotTime > 0) {
                    params2[1] = String.valueOf(minBehotTime);
                    db.delete("category_list", "category=? AND cate_behot_time<=?", params2);
                }
            }
            // Reached only when every category was trimmed; an exception skips it and
            // endTransaction then rolls back all the trims.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.warn("DBHelper", "clean category exception: " + e);
        } finally {
            // A cursor left open by an exception is closed here, and ending the transaction is
            // attempted even if closing failed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    // ================== ContentValue Helpers ===========================

    protected ContentValues essayToValues(ImageInfoItem item, boolean isServerUpdate) {

        // A null item yields null values rather than an empty set.
        if (item == null) {
            return null;
        }
        final ContentValues v = new ContentValues();
        // item_id is written only for non-server updates, so rows updated with these values keep
        // their existing id.
        if (!isServerUpdate) {
            v.put("item_id", item.itemId);
        }

        // Local user actions are stored as 1 or 0 flags next to the repin time.
        v.put("user_repin", boolToInt(item.userRepin));
        v.put("user_repin_time", item.userRepinTime);
        v.put("user_digg", boolToInt(item.userDigg));
        v.put("user_bury", boolToInt(item.userBury));

        v.put("tag", item.tag);
        v.put("level", item.level);
        v.put("behot_time", item.behotTime);
        v.put("share_url", item.shareUrl);
        v.put("digg_count", item.diggCount);
        v.put("bury_count", item.buryCount);
        v.put("repin_count", item.repinCount);
        v.put("comment_count", item.commentCount);

        // Content and image sizes and URLs fill the detail-style columns that essayFromCursor
        // later reads back by position.
        v.put("content", item.content);
        v.put("large_url", item.largeUrl);
        v.put("middle_url", item.middleUrl);
        v.put("large_url_list", item.largeUrlList);
        v.put("middle_url_list", item.middleUrlList);
        v.put("large_width", item.largeWidth);
        v.put("large_height", item.largeHeight);
        v.put("middle_width", item.middleWidth);
        v.put("middle_height", item.middleHeight);

        return v;
    }

    /**
     * Plain variant of articleToValuesWithStream with the stream flag off.
     */
    protected ContentValues articleToValues(Article article, boolean isServerUpdate) {
        return articleToValuesWithStream(article, isServerUpdate, false);
    }

    /**
     * Three cases come out of the two flags: a new row (isServerUpdate false) gets item_id,
     * behot_time and tip; an update from the stream gets behot_time, tip and from_stream = 1 but
     * no id; any other update leaves behot_time and tip as stored. read_timestamp,
     * web_type_loadtime and user_dislike are not written here; callers add them when they need to
     * change.
     */
    protected ContentValues articleToValuesWithStream(Article article, boolean isServerUpdate, boolean fromStream) {

        ContentValues contentValues = new ContentValues();

        if (!isServerUpdate) {
            contentValues.put("item_id", article.itemId);
        }

        // behot_time and tip are the only fields a non-stream update leaves unchanged, on top of
        // item_id.
        if (!isServerUpdate || fromStream) {
            contentValues.put("behot_time", article.behotTime);
            contentValues.put("tip", article.tip);
        }

        // Marks rows written from the stream; clearStreamData resets this flag to 0.
        if (fromStream) {
            contentValues.put("from_stream", 1);
        }

        // always save max behot time no matter where it is.
        contentValues.put("max_behot_time", article.behotTime);

        contentValues.put("tag", article.tag);
        contentValues.put("level", article.level);
        contentValues.put("share_url", article.shareUrl);
        contentValues.put("digg_count", article.diggCount);
        contentValues.put("bury_count", article.buryCount);
        contentValues.put("repin_count", article.repinCount);
        contentValues.put("comment_count", article.commentCount);
        contentValues.put("user_digg", boolToInt(article.userDigg));
        contentValues.put("user_bury", boolToInt(article.userBury));
        // Put as a boolean, unlike the other user flags which go through boolToInt.
        contentValues.put("user_repin", article.userRepin);
        contentValues.put("user_repin_time", article.userRepinTime);

        contentValues.put("source", article.source);
        contentValues.put("title", article.title);
        contentValues.put("url", article.url);
        contentValues.put("city", article.city);
        contentValues.put("keywords", article.keywords);
        contentValues.put("publish_time", article.publishTime);
        contentValues.put("hot", article.hot);

        contentValues.put("has_image", boolToInt(article.hasImage));
        contentValues.put("has_video", boolToInt(article.hasVideo));
        contentValues.put("abstract", article.abstractText);

        contentValues.put("image_list", article.imageListJson);
        contentValues.put("comment_json", article.commentJson);
        contentValues.put("large_image_json", article.largeImageJson);
        contentValues.put("middle_image_json", article.middleImageJson);

        contentValues.put("group_type", article.groupType);
        contentValues.put("subject_label", article.subjectLabel);
        contentValues.put("item_version", article.itemVersion);
        contentValues.put("subject_group_id", article.subjectGroupId);

        contentValues.put("article_type", article.articleType);
        contentValues.put("article_sub_type", article.articleSubType);
        contentValues.put("article_url", article.articleUrl);
        contentValues.put("article_alt_url", article.articleAltUrl);
        contentValues.put("display_url", article.displayUrl);
        contentValues.put("display_title", article.displayTitle);

        contentValues.put("preload_web", article.preloadWeb);

        contentValues.put("ban_comment", boolToInt(article.banComment));

        contentValues.put("natant_level", article.natantLevel);
        contentValues.put("group_flags", article.groupFlags);
        contentValues.put("stats_timestamp", article.statsUpdateTime);

        return contentValues;
    }

    /**
     * Looks up one item by item_id in the table and columns of the callback for the given type;
     * essayFromCursor reads by position, so those columns must follow the detailColumns layout. A
     * missing callback or table, a missing row or any exception gives null.
     */
    public synchronized ImageInfoItem getEssay(long id, ListType type) {
        if (!isAvailable()) {
            return null;
        }
        Cursor cursor = null;
        final String[] params = { String.valueOf(id) };
        try {
            ItemDBCallback callback = getCallbackForType(type);
            if (callback == null) {
                return null;
            }
            String tableName = callback.getTableName();
            if (tableName == null) {
                return null;
            }
            // Limit "1": item_id is expected to identify one row, and only the first is used
            // anyway.
            cursor = db.query(tableName, callback.getColumns(), "item_id=?", params, null, null, null, "1");
            ImageInfoItem ei = null;
            if (cursor.moveToNext()) {
                ei = essayFromCursor(cursor, type);
            }
            cursor.close();
            return ei;
        } catch (Exception e1) {
            AppLogger.warn("DBHelper", "get Essay exception: " + e1);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Positional reader for the detailColumns layout, indices 0 to 23; each stored flag counts as
     * true when greater than zero.
     */
    ImageInfoItem essayFromCursor(Cursor cursor, ListType type) {
        // Position 0 is item_id, passed to the constructor together with the list type.
        final ImageInfoItem ei = new ImageInfoItem(cursor.getLong(0), type);

        ei.tag = cursor.getString(1);
        ei.level = cursor.getInt(2);
        ei.behotTime = cursor.getLong(3);

        ei.shareUrl = cursor.getString(4);
        ei.diggCount = cursor.getInt(5);
        ei.buryCount = cursor.getInt(6);
        ei.repinCount = cursor.getInt(7);
        ei.commentCount = cursor.getInt(8);

        ei.userDigg = cursor.getLong(9) > 0;
        ei.userBury = cursor.getLong(10) > 0;
        ei.userRepin = cursor.getLong(11) > 0;
        ei.userRepinTime = cursor.getLong(12);

        ei.content = cursor.getString(13);
        ei.originUrl = cursor.getString(14);
        ei.largeUrl = cursor.getString(15);
        ei.middleUrl = cursor.getString(16);
        ei.originUrlList = cursor.getString(17);
        ei.largeUrlList = cursor.getString(18);
        ei.middleUrlList = cursor.getString(19);
        ei.largeWidth = cursor.getInt(20);
        ei.largeHeight = cursor.getInt(21);
        ei.middleWidth = cursor.getInt(22);
        ei.middleHeight = cursor.getInt(23);

        return ei;
    }

    /**
     * Replaces the detail row for an article by deleting it first and then inserting a fresh one.
     * Null image_detail, thumb_image and cache_token become empty strings, while content is stored
     * as given. Returns the row id from the insert, or 0 when the database is unavailable or an
     * exception occurs.
     */
    public synchronized long insertDetail(long id, String content, String cache_token, String image_detail,
            String thumb_image, long timestamp, long expire_seconds) {
        if (!isAvailable()) {
            return 0;
        }
        long result = 0;
        try {
            // delete first.
            final String[] params = { String.valueOf(id) };
            // Deleting first means a second call for the same id leaves a single row rather than
            // adding a duplicate.
            db.delete("new_detail", "item_id=?", params);

            final ContentValues v = new ContentValues();
            v.put("item_id", id);
            v.put("content", content);
            // make sure no null string enter db
            if (image_detail == null) {
                image_detail = "";
            }
            if (thumb_image == null) {
                thumb_image = "";
            }
            v.put("image_detail", image_detail);
            v.put("thumb_image", thumb_image);
            if (cache_token == null) {
                cache_token = "";
            }
            v.put("cache_token", cache_token);
            v.put("timestamp", timestamp);
            v.put("expire_seconds", expire_seconds);

            // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value is
            // passed through to the caller.
            result = db.insert("new_detail", null, v);
        } catch (Exception e) {
            AppLogger.warn("DBHelper", "insert detail exception: " + e);
        }
        return result;
    }

    /**
     * Reads only the new_article row; detail fields such as content stay unset, see getFullArticle
     * for those. Returns null when the row is missing, the database is unavailable or the query
     * fails.
     */
    public synchronized Article getArticle(long id) {
        if (!isAvailable()) {
            return null;
        }
        Article article = null;
        Cursor cursor = null;
        final String[] params = { String.valueOf(id) };
        try {
            cursor = db.query("new_article", articleColumns, "item_id=?", params, null, null, null, "1");
            if (cursor.moveToNext()) {
                article = articleFromCursor(cursor);
            }
            cursor.close();
            return article;
        } catch (Exception e) {
            AppLogger.warn("DBHelper", "get base article exception: " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Reads the articleColumns layout by position; extra columns after position 45, as in
     * categoryQuery results, are ignored here. The four JSON columns are parsed into objects, and
     * each stored JSON string is kept on the article only when its parse produced something.
     */
    protected Article articleFromCursor(Cursor cursor) {
        final Article article = new Article(cursor.getLong(0));

        article.tag = cursor.getString(1);
        article.level = cursor.getInt(2);
        article.behotTime = cursor.getLong(3);

        article.shareUrl = cursor.getString(4);
        article.diggCount = cursor.getInt(5);
        article.buryCount = cursor.getInt(6);
        article.repinCount = cursor.getInt(7);
        article.commentCount = cursor.getInt(8);

        article.userDigg = cursor.getLong(9) > 0;
        article.userBury = cursor.getLong(10) > 0;
        article.userRepin = cursor.getLong(11) > 0;
        article.userRepinTime = cursor.getLong(12);

        article.source = cursor.getString(13);
        article.title = cursor.getString(14);
        article.url = cursor.getString(15);
        article.city = cursor.getString(16);
        article.keywords = cursor.getString(17);
        article.publishTime = cursor.getLong(18);
        article.hot = cursor.getInt(19);
        article.tip = cursor.getInt(20);

        article.hasImage = (cursor.getInt(21) > 0);
        article.hasVideo = (cursor.getInt(22) > 0);

        article.abstractText = cursor.getString(23);
        // Kept as local strings so they can be parsed after the plain fields are filled in.
        final String image_list = cursor.getString(24);
        final String comment_json = cursor.getString(25);
        final String large_image_json = cursor.getString(26);
        final String middle_image_json = cursor.getString(27);
        article.groupType = cursor.getInt(28);
        article.subjectLabel = cursor.getString(29);
        article.itemVersion = cursor.getLong(30);
        article.subjectGroupId = cursor.getLong(31);

        article.articleType = cursor.getInt(32);
        article.articleSubType = cursor.getInt(33);
        article.articleUrl = cursor.getString(34);
        article.articleAltUrl = cursor.getString(35);
        article.displayUrl = cursor.getString(36);
        article.displayTitle = cursor.getString(37);

        article.preloadWeb = cursor.getInt(38);

        article.banComment = cursor.getInt(39) > 0;

        article.natantLevel = cursor.getInt(40);
        article.groupFlags = cursor.getInt(41);
        article.readTimestamp = cursor.getLong(42);
        article.webTypeLoadTime = cursor.getLong(43);
        article.statsUpdateTime = cursor.getLong(44);
        article.userDislike = cursor.getInt(45) > 0;

        // The raw image_list text is not assigned back to imageListJson in this method; it is only
        // handed to parseImageList.
        article.imageListJson = "";
        article.imageList = null;
        if (!StringUtils.isEmpty(image_list)) {
            try {
                article.parseImageList(new JSONArray(image_list));
            } catch (Exception e) {
                AppLogger.debug("DBHelper", "parse image_list exception: " + e);
            }
        }
        // commentJson stays empty unless parseComment produced a non-null comment, so text that
        // does not parse is not carried back into later writes.
        article.commentJson = "";
        if (!StringUtils.isEmpty(comment_json)) {
            try {
                article.parseComment(new JSONObject(comment_json));
                if (article.comment != null) {
                    article.commentJson = comment_json;
                }
            } catch (Exception e) {
            }
        }
        // Stored as a JSON array, of which only the first element becomes largeImage; an empty
        // array leaves both the image and its JSON unset.
        article.largeImageJson = "";
        if (!StringUtils.isEmpty(large_image_json)) {
            try {
                final JSONArray img_array = new JSONArray(large_image_json);
                if (img_array.length() > 0) {
                    article.largeImage = ImageInfo.fromJson(img_array.getJSONObject(0), true);
                    if (article.largeImage != null) {
                        article.largeImageJson = large_image_json;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Unlike the large image, the middle image is stored as a single JSON object.
        article.middleImageJson = "";
        if (!StringUtils.isEmpty(middle_image_json)) {
            try {
                article.middleImage = ImageInfo.fromJson(new JSONObject(middle_image_json), false);
                if (article.middleImage != null) {
                    article.middleImageJson = middle_image_json;
                }
            } catch (Exception e) {
            }
        }

        return article;
    }

    /**
     * Two lookups for the same id: the base row through articleFromCursor, then the new_detail row
     * for content, cache token, timestamp, expiry and the parsed image detail and thumbnails. With
     * no base row the result is null; with no detail row the article is returned with only its
     * base fields.
     */
    public synchronized Article getFullArticle(long id) {
        if (!isAvailable()) {
            return null;
        }
        Article article = null;
        Cursor cursor = null;
        final String[] params = { String.valueOf(id) };
        try {
            cursor = db.query("new_article", articleColumns, "item_id=?", params, null, null, null, "1");
            if (cursor.moveToNext()) {
                // get base attr.
                article = articleFromCursor(cursor);
            }
            // Closed before the variable is reused for the detail query; the finally block only
            // sees the last cursor.
            cursor.close();
            if (article == null) {
                return null;
            }

            // query detail info
            final String[] columns1 = { "content", "cache_token", "timestamp", "expire_seconds",
                    "image_detail", "thumb_image" };
            // params still holds the same item id, so the detail lookup matches the base row.
            cursor = db.query("new_detail", columns1, "item_id=?", params, null, null, null, "1");
            if (cursor.moveToNext()) {
                article.content = cursor.getString(0);
                article.cacheToken = cursor.getString(1);
                article.detailTimestamp = cursor.getLong(2);
                article.expireSeconds = cursor.getLong(3);
                final String image_detail = cursor.getString(4);
                // Image detail and thumbnails are stored as JSON arrays; unparseable text is
                // skipped without failing the whole read.
                if (!StringUtils.isEmpty(image_detail)) {
                    try {
                        article.parseImageDetail(new JSONArray(image_detail));
                    } catch (Exception e) {
                    }
                }
                final String thumb_image = cursor.getString(5);
                if (!StringUtils.isEmpty(thumb_image)) {
                    try {
                        article.parseThumbImage(new JSONArray(thumb_image));
                    } catch (Exception e) {
                    }
                }
            }

            cursor.close();
            return article;
        } catch (Exception e) {
            AppLogger.warn("DBHelper", "get full article exception: " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    // marks the articles whose detail is already stored in new_detail
    private synchronized void markDetailCached(List list) {
        if ((list == null || list.isEmpty()) && !isAvailable()) {
            return;
        }
        Cursor cursor1 = null;
        String limit = "1";
        final String[] params = new String[1];
        final String[] columns = new String[] { "item_id" };
        try {
            // Groups the per-item lookups in one transaction; nothing is written, so it is never
            // marked successful.
            db.beginTransaction();
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                ArticleItem item = (ArticleItem) iterator.next();
                Article article = item.article;
                // Only type 0 entries with an article are checked; detailLoaded is set when any
                // new_detail row exists for the id and is never cleared here.
                if (item.type != 0 || article == null) {
                    continue;
                }
                params[0] = String.valueOf(article.itemId);
                // Limit "1": only the existence of a row matters.
                cursor1 = db.query("new_detail", columns, "item_id=?", params, null, null, null, limit);
                if (cursor1.moveToNext()) {
                    article.detailLoaded = true;
                }
                cursor1.close();
            }

        } catch (Exception e1) {
            AppLogger.warn("DBHelper", "query content load status exception: " + e1);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
            if (cursor1 != null) {
                try {
                    cursor1.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Changes an existing new_detail row only; when none exists for the id the update matches
     * nothing and no row is created. An empty token keeps the stored token, while timestamp and
     * expiry are always overwritten.
     */
    public synchronized void updateDetailCache(long id, String token, long timestamp, long expireSeconds) {
        if (!isAvailable()) {
            return;
        }
        try {
            final String[] params = { String.valueOf(id) };
            final ContentValues v = new ContentValues();
            if (!StringUtils.isEmpty(token)) {
                v.put("cache_token", token);
            }
            v.put("timestamp", timestamp);
            v.put("expire_seconds", expireSeconds);
            db.update("new_detail", v, "item_id=?", params);

        } catch (Exception e) {
            AppLogger.warn("DBHelper", "update detail exception: " + e);
        }
    }

    /**
     * Wraps whatever queryCategoryRaw returns for the article callback with no category into type
     * 0 items tagged "__favor__", then marks those whose detail is already stored. Not
     * synchronized itself; the calls it makes take the locks they need.
     */
    public List getFavorList(long startTime, int listCount) {
        final List<Article> articles = queryCategoryRaw(articleCallback, null, startTime, listCount);
        final List<ArticleItem> result = new ArrayList<ArticleItem>();
        for (Article article : articles) {
            ArticleItem item = new ArticleItem(0);
            item.setArticle(article, "__favor__");
            result.add(item);
        }
        markDetailCached(result);
        return result;
    }

    /**
     * An empty category returns an empty list without touching the database. Otherwise
     * loadCategory fills the list and the hasMore and outTime slots, and markDetailCached flags
     * items whose detail is stored.
     */
    public List queryCategory(long timestamp, int listCount, String category, boolean[] hasMore, long[] outTime) {
        List result = new ArrayList();
        if (!StringUtils.isEmpty(category)) {
            long start = System.currentTimeMillis();
            result = loadCategory(timestamp, listCount, category, hasMore, outTime);
            AppLogger.debug("DBHelper", "queryCategory time: " + (System.currentTimeMillis() - start) + " " + category);
            markDetailCached(result);
        }
        return result;
    }

    /**
     * A timestamp of 0 or less asks for the first page: the stored range for the category decides
     * the window, and outTime[0] gets the later of the last refresh and last load-more times. A
     * positive timestamp is used as the upper bound with no lower bound, and hasMore is reported
     * false.
     */
    private synchronized List loadCategory(long timestamp, int listCount, String category, boolean[] hasMore,
            long[] outTime) {
        List result = new ArrayList();
        if (!isAvailable() || StringUtils.isEmpty(category)) {
            return result;
        }
        Cursor cursor = null;
        try {
            long top = 0;
            long bottom = 0;
            if (timestamp <= 0) {
                // get top and bottom time
                final String[] params1 = { category };
                cursor = db.query("article_category", categoryColumns, "category=?", params1, null, null, null, "1");
                if (cursor.moveToNext()) {
                    if (outTime != null && outTime.length > 0) {
                        long now = System.currentTimeMillis();
                        // Clamped to now so a clock set backwards cannot report a time in the
                        // future: with refresh 1000, load-more 1500 and now 1200, outTime[0]
                        // becomes 1200.
                        outTime[0] = Math.max(cursor.getLong(1), cursor.getLong(2));
                        if (outTime[0] > now) {
                            outTime[0] = now;
                        }
                    }
                    top = cursor.getLong(3);
                    bottom = cursor.getLong(4);
                }
                cursor.close();
                cursor = null;
            }
            // A usable stored range means the window runs from top down to bottom. For top 900 and
            // bottom 500 the query binds ("cat", "900", "500", "100") and returns entries with
            // cate_behot_time from 500 to 900, newest first.
            if (top > 0 && bottom > 0 && top > bottom) {
                timestamp = top;
                if (hasMore != null && hasMore.length > 0) {
                    hasMore[0] = true;
                }
            } else {
                // Without a valid range the lower bound falls back to 0 so the query is open-ended
                // downwards.
                bottom = 0;
                if (hasMore != null && hasMore.length > 0) {
                    hasMore[0] = false;
                }
            }

            // Defaults: lower bound 0 and at most 100 rows when listCount is 0 or less.
            final String[] params = { category, "0", "0", "100" };
            String sql = categoryQuery;
            if (timestamp > 0) {
                params[1] = String.valueOf(timestamp);
            } else {
                // no upper bound on behot time
                params[1] = String.valueOf(1099511627776L);
            }
            if (bottom > 0) {
                params[2] = String.valueOf(bottom);
            }
            if (listCount > 0) {
                params[3] = String.valueOf(listCount);
            }
            cursor = db.rawQuery(sql, params);

            // category columns follow the article columns.
            final int baseColumnCount = articleColumns.length;
            int index;
            while (cursor.moveToNext()) {
                final Article article = articleFromCursor(cursor);
                final ArticleItem item = new ArticleItem(0);
                item.setArticle(article, category);
                index = baseColumnCount;
                // The item's behotTime comes from the category row rather than the article, and
                // flags is filled from cate_tip.
                item.behotTime = cursor.getLong(index++);
                item.flags = cursor.getInt(index++);
                item.adId = cursor.getLong(index++);
                item.adLabel = cursor.getString(index++);
                item.adTrackUrl = cursor.getString(index++);
                result.add(item);
            }

            cursor.close();
        } catch (Exception e1) {
            // Items added before an exception stay in the returned list, so a failure can yield a
            // partial page rather than an empty one.
            AppLogger.warn("DBHelper", "querycategory exception " + e1);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * An empty category sends ESSAY and IMAGE requests to queryRecentOrFavor with their callback
     * and the favor flag. Otherwise it runs the essay or image join for that category, entries
     * older than maxTime and newest first, at most count of them, each mapped through
     * essayFromCursor.
     */
    public synchronized List queryEssayRecent(String category, long maxTime, int count, boolean favor,
            ListType type) {
        Cursor cursor = null;
        if (StringUtils.isEmpty(category)) {
            if (type == ListType.ESSAY) {
                return queryRecentOrFavor(essayCallback, null, maxTime, count, favor);
            }
            if (type == ListType.IMAGE) {
                return queryRecentOrFavor(imageCallback, null, maxTime, count, favor);
            }
        }
        List result = new ArrayList();
        if (!isAvailable()) {
            return result;
        }
        // Bind order follows essayQuery and imageQuery: upper bound, lower bound, category. The
        // lower bound stays "0".
        final String[] params = { "0", "0", category };
        StringBuilder builder = new StringBuilder();
        if (type == ListType.ESSAY) {
            builder.append(essayQuery);
        } else if (type == ListType.IMAGE) {
            builder.append(imageQuery);
        }
        // count is an int concatenated into the SQL text rather than bound as a parameter.
        String sql = builder.append(" DESC LIMIT " + count).toString();
        if (maxTime > 0) {
            params[0] = String.valueOf(maxTime);
        } else {
            // Same open upper bound as in loadCategory when no maxTime is given.
            params[0] = String.valueOf(1099511627776L);
        }
        try {
            cursor = db.rawQuery(sql, params);
            while (cursor.moveToNext()) {
                result.add(essayFromCursor(cursor, type));
            }
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "queryEssayRecent exception " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * An empty or null list does nothing. Otherwise the list goes to insertItemsWithParams with
     * the image or essay callback and a CategoryChangeEvent of opType 10, the only shape
     * handleDataChange here acts on.
     */
    public synchronized void notifyCategoryChanged(String category, List list, boolean isImage) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final ItemDBCallback callback = isImage ? imageCallback : essayCallback;
        CategoryChangeEvent event = new CategoryChangeEvent();
        event.opType = 10;
        event.category = category;
        event.isImage = isImage;
        insertItemsWithParams(callback, list, event);
    }

    /**
     * Returns the largest behot_time in new_article, across all rows or only those whose tag
     * equals the category. When nothing matches, MAX yields NULL and getLong reads it as 0, which
     * is also what is returned on error or when the database is unavailable.
     */
    public synchronized long getMaxBehotTime(String category) {
        if (!isAvailable()) {
            return 0;
        }
        long result = 0;
        String whereClause = null;
        String[] whereArgs = null;
        if (!StringUtils.isEmpty(category)) {
            whereClause = "tag=?";
            whereArgs = new String[] { category };
        }
        final String[] columns = { "MAX(behot_time)" };
        Cursor cursor = null;
        try {
            cursor = db.query("new_article", columns, whereClause, whereArgs, null, null, null, null);
            if (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "querybytag exception " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * A null category means only new_article rows are written and detail flags filled in; no
     * category_list rows and no range update.
     */
    public void insertList(List list) {
        // default not come from stream.
        insertCategoryArticles(list, null, 0, 0, false);
    }

    /**
     * Empty lists and types other than ESSAY and IMAGE are ignored.
     */
    public void insertListForType(List list, ListType type) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (type == ListType.ESSAY) {
            insertItems(essayCallback, list);
        } else if (type == ListType.IMAGE) {
            insertItems(imageCallback, list);
        }
    }

    /**
     * Upserts each article into new_article while keeping local user state, records its membership
     * in the category unless the category is empty, drops disliked items from the caller's list
     * and attaches any stored image detail. The loaded range is then merged into article_category.
     * All of it runs in one transaction, so an exception rolls back every row written by the call.
     */
    public synchronized void insertCategoryArticles(List itemList, String category, long categoryTopTime,
            long categoryBottomTime, boolean isCache) {
        if (itemList == null || itemList.isEmpty() || !isAvailable()) {
            return;
        }
        // Only the __all__ category counts as the stream: on update its articles rewrite
        // behot_time and tip and set from_stream.
        final boolean fromStream = "__all__".equals(category);
        boolean tagListOnly = StringUtils.isEmpty(category);
        final int count = itemList.size();
        final long start = System.currentTimeMillis();
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {

            db.beginTransaction();
            final ContentValues contentValues = new ContentValues();
            Article article = null;
            // Positions in this array are the cursor indices read below, from user_repin at 0 to
            // item_version at 11.
            final String[] itemProject = { "user_repin", "user_digg", "user_bury", "digg_count", "bury_count",
                    "user_repin_time","read_timestamp", "max_behot_time", "user_dislike", "ban_comment", "web_type_loadtime",
                    "item_version" };
            final String[] itemIdParams = { "0" };
            // Slot 1 is refreshed with each article's id string, so the category_list upsert
            // matches the same item as the new_article lookup.
            final String[] categoryListParams = new String[] { category, "0" };
            final String[] columns2 = new String[] { "item_id", "image_detail", "thumb_image" };
            boolean exists = false;
            boolean readStatusUpdated = false;
            for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
                final ArticleItem item = (ArticleItem) iterator.next();
                article = item.article;
                if (item.type != 0 || article == null) {
                    continue;
                }
                exists = false;
                readStatusUpdated = false;
                long local_max_behot_time = 0;

                // repin status is taken from the local record only.
                article.userRepin = false;
                // Every article written by this call gets the current time as its stats timestamp.
                article.statsUpdateTime = System.currentTimeMillis();
                itemIdParams[0] = String.valueOf(article.itemId);
                categoryListParams[1] = itemIdParams[0];
                cursor = db.query("new_article", itemProject, "item_id=?", itemIdParams, null, null, null, "1");
                // keep the user's local actions on an existing article.
                if (cursor.moveToNext()) {
                    // The repin flag is taken from the local row; local digg, bury and ban-comment
                    // flags are combined with the incoming ones so a true on either side stays
                    // true.
                    article.userRepin = cursor.getInt(0) > 0;
                    if (cursor.getInt(1) > 0) {
                        article.userDigg = true;
                    }
                    if (cursor.getInt(2) > 0) {
                        article.userBury = true;
                    }
                    final int serverDig = cursor.getInt(3);
                    final int serverBury = cursor.getInt(4);
                    // Counts never go down on merge: local digg_count 12 against an incoming 10
                    // keeps 12.
                    if (serverDig > article.diggCount) {
                        article.diggCount = serverDig;
                    }
                    if (serverBury > article.buryCount) {
                        article.buryCount = serverBury;
                    }

                    // Repin time, read time and dislike are always taken from the local row,
                    // overriding whatever the server copy carried.
                    article.userRepinTime = cursor.getLong(5);
                    article.readTimestamp = cursor.getLong(6);
                    local_max_behot_time = cursor.getLong(7);
                    article.userDislike = cursor.getInt(8) > 0;
                    if (cursor.getInt(9) > 0) {
                        article.banComment = true;
                    }

                    // keep what it have.
                    article.webTypeLoadTime = cursor.getLong(10);

                    // compare item version
                    if (article.isNewVersion(cursor.getLong(11))) {
                        // A reset is needed only when the item changed version and the user had
                        // read or disliked the earlier version.
                        if (article.userDislike || article.readTimestamp > 0) {
                            readStatusUpdated = true;
                        }
                    }

                    exists = true;
                }
                cursor.close();
                cursor = null;

                // Updates omit item_id, and keep behot_time and tip unless the article comes from
                // the stream.
                if (exists) {
                    final ContentValues values = articleToValuesWithStream(article, true, fromStream);
                    // The larger behot_time is kept: local 2000 against incoming 1500 stores 2000.
                    // shrinkCache ranks articles by this column.
                    if (local_max_behot_time > article.behotTime) {
                        values.put("max_behot_time", local_max_behot_time);
                    }
                    // reset read and dislike status for a new item version
                    if (readStatusUpdated) {
                        // Clearing the in-memory flag as well keeps the article in the caller's
                        // list at the dislike check below.
                        article.readTimestamp = 0;
                        article.userDislike = false;
                        values.put("read_timestamp", 0L);
                        values.put("user_dislike", 0);
                    }
                    db.update("new_article", values, "item_id=?", itemIdParams);
                } else {
                    final ContentValues values = articleToValuesWithStream(article, false, fromStream);
                    if (local_max_behot_time > article.behotTime) {
                        values.put("max_behot_time", local_max_behot_time);
                    }
                    db.insert("new_article", null, values);
                }

                // do NOT add extra info to tag list (inserted as tag list)
                if (!tagListOnly) {
                    // One ContentValues is reused for every article, so it is cleared before each
                    // upsert.
                    contentValues.clear();
                    contentValues.put("cate_behot_time", article.behotTime);
                    contentValues.put("cate_tip", article.tip);
                    contentValues.put("cate_ad_id", article.adId);
                    contentValues.put("cate_ad_label", article.adLabel);
                    contentValues.put("cate_ad_track_url", article.adTrackUrl);
                    // Upsert keyed by category and item; the insert fallback adds the two key
                    // columns that the update matched on.
                    int modified = db.update("category_list", contentValues,
                            "category=? AND cate_item_id=?", categoryListParams);
                    if (modified <= 0) { // not yet in this category
                        contentValues.put("category", category);
                        contentValues.put("cate_item_id", article.itemId);
                        db.insert("category_list", null, contentValues);
                    }
                }

                // Disliked articles are removed from the caller's list, so the caller sees only
                // the rest; their category_list row is still written, and categoryQuery filters
                // them out later.
                if (article.userDislike) {
                    // no need to read detail.
                    iterator.remove();
                    continue;
                }

                // Stored image detail and thumbnails are parsed onto the article, and any matching
                // row marks the detail as loaded.
                cursor1 = db.query("new_detail", columns2, "item_id=?", itemIdParams, null, null, null, "1");
                if (cursor1.moveToNext()) {
                    final String image_detail = cursor1.getString(1);
                    if (!StringUtils.isEmpty(image_detail)) {
                        try {
                            article.parseImageDetail(new JSONArray(image_detail));
                        } catch (Exception e) {
                        }
                    }
                    final String thumb_image = cursor1.getString(2);
                    if (!StringUtils.isEmpty(thumb_image)) {
                        try {
                            article.parseThumbImage(new JSONArray(thumb_image));
                        } catch (Exception e) {
                        }
                    }
                    // cache exists, mark it loaded.
                    article.detailLoaded = true;
                }
                cursor1.close();
                cursor1 = null;
            }

            // merge the loaded time range into the stored category range
            if (!tagListOnly && categoryTopTime > 0 && categoryBottomTime > 0 && categoryTopTime > categoryBottomTime) {
                // Runs only for a valid new range with top above bottom, both positive.
                final String[] categoryParams = { category };
                cursor = db.query("article_category", categoryColumns, "category=?", categoryParams, null, null, null,
                        "1");
                long localTop;
                long localBottom;
                if (cursor.moveToNext()) {
                    localTop = cursor.getLong(3);
                    localBottom = cursor.getLong(4);
                } else {
                    localBottom = 0;
                    localTop = 0;
                }
                long top;
                long bottom;
                // Overlapping ranges are merged, disjoint ones replaced: stored [300, 600] and
                // loaded [500, 900] give [300, 900], while loaded [700, 900] does not touch the
                // stored range and replaces it outright.
                if (localTop > 0 && localBottom > 0 && localTop > localBottom && categoryBottomTime <= localTop
                        && categoryTopTime >= localBottom) {
                    top = Math.max(categoryTopTime, localTop);
                    bottom = Math.min(categoryBottomTime, localBottom);
                } else {
                    bottom = categoryBottomTime;
                    top = categoryTopTime;
                }
                if (AppLogger.isDebugEnabled()) {
                    AppLogger.debug("DBHelper", "update range " + category + ": " + categoryTopTime + " "
                            + categoryBottomTime + " " + localTop + " " + localBottom + " " + top + " " + bottom);
                }
                final ContentValues rangeValues = new ContentValues();
                rangeValues.put("top_time", top);
                rangeValues.put("bottom_time", bottom);
                long now = System.currentTimeMillis();
                // isCache true stamps last_refresh_time and false stamps last_loadmore_time;
                // loadCategory reports the later of the two.
                if (isCache) {
                    rangeValues.put("last_refresh_time", now);
                } else {
                    rangeValues.put("last_loadmore_time", now);
                }
                // Upsert of the category range row, adding the key only on insert.
                if (db.update("article_category", rangeValues, "category=?", categoryParams) <= 0) {
                    rangeValues.put("category", category);
                    db.insert("article_category", null, rangeValues);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Only the database writes are rolled back; changes already made to the article
            // objects and removals from the caller's list remain.
            AppLogger.warn("DBHelper", "insert list exception: " + ex);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            if (cursor1 != null) {
                try {
                    cursor1.close();
                } catch (Exception e) {
                }
            }
        }

        AppLogger.debug("DBHelper", "insert list: " + count + " in " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Expects a list of Article objects and marks each one repinned. Returns how many were counted
     * as new favors: absent locally, or present but not repinned with a local repin time no later
     * than the incoming one.
     */
    public synchronized int insertFavorList(List itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return 0;
        }
        int ret = 0;
        if (!isAvailable()) {
            return ret;
        }
        try {
            db.beginTransaction();

            final String[] favorColumns = new String[] { "user_repin", "user_repin_time", "user_dislike", "read_timestamp",
                    "item_version" };
            final String[] itemIdParams = { "0" };
            for (int i = 0, count = itemList.size(); i < count; i++) {
                final Article article = (Article) itemList.get(i);

                // counts favors that are new to the local db
                boolean newFavor = true;
                boolean exists = false;
                boolean readStatusReset = false;
                boolean updateItem = false;
                // Set on the object so the insert path below writes user_repin as 1.
                article.userRepin = true;
                itemIdParams[0] = String.valueOf(article.itemId);
                final Cursor cursor = db.query("new_article", favorColumns, "item_id =?", itemIdParams, null, null,
                        null, "1");
                if (cursor.moveToNext()) {
                    boolean existsUserRepin = cursor.getInt(0) > 0;
                    final long local_timestamp = cursor.getLong(1);
                    article.userDislike = cursor.getInt(2) > 0;
                    article.readTimestamp = cursor.getLong(3);
                    final long local_v = cursor.getLong(4);
                    updateItem = true;
                    // A local row that is not repinned but has a later repin time than the
                    // server's keeps its state: local time 5000 against incoming 4000 is neither
                    // counted nor updated, unless the version check below forces an update.
                    if (existsUserRepin == false && local_timestamp > article.userRepinTime) {
                        newFavor = false;
                        updateItem = false;
                    } else if (existsUserRepin && local_timestamp > article.userRepinTime) {
                        // Both sides repinned: the later of the two repin times is kept.
                        article.userRepinTime = local_timestamp;
                    }
                    // compare item version
                    if (article.isNewVersion(local_v)) {
                        if (article.userDislike || article.readTimestamp > 0) {
                            readStatusReset = true;
                            // A version reset forces an update even when the repin check above
                            // ruled one out, and that update writes the repin fields as well.
                            updateItem = true;
                        }
                    }
                    // An item already repinned locally is never counted as new.
                    if (existsUserRepin) {
                        newFavor = false;
                    }
                    exists = true;
                }
                cursor.close();

                if (newFavor) {
                    ret++;
                }

                if (exists) {
                    if (updateItem) {
                        final ContentValues itemValues = new ContentValues();
                        itemValues.put("user_repin", article.userRepin);
                        itemValues.put("user_repin_time", article.userRepinTime);
                        if (readStatusReset) {
                            // reset read status for new item version
                            article.readTimestamp = 0;
                            article.userDislike = false;
                            itemValues.put("read_timestamp", 0L);
                            itemValues.put("user_dislike", 0);
                        }
                        db.update("new_article", itemValues, "item_id =?", itemIdParams);
                    }
                } else {
                    // New rows go through toContentValues with the full article column set,
                    // including item_id.
                    final ContentValues values = toContentValues(article, false);
                    if (values != null) {
                        db.insert("new_article", null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            AppLogger.warn("DBHelper", "insert favorlist: " + exception);
        } finally {
            // Without setTransactionSuccessful, an exception rolls back every row written by this
            // call.
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Rejects non-positive ids and negative counts, then queues the change through postOperation
     * with op key 1 instead of writing it directly.
     */
    public void updateCommentCount(long id, int count) {
        if (id <= 0 || count < 0) {
            return;
        }
        final ContentValues v = new ContentValues();
        v.put("ss_op_key", 1);
        v.put("op_item_type", ListType.ARTICLE.getValue());
        v.put("item_id", id);
        v.put("comment_count", count);
        postOperation(v);
    }

    /**
     * Same queued single-field update as updateCommentCount, with no checks on the id or value.
     */
    public void updateWebLoadTime(long id, long loadTime) {
        final ContentValues v = new ContentValues();
        v.put("ss_op_key", 1);
        v.put("op_item_type", ListType.ARTICLE.getValue());
        v.put("item_id", id);
        v.put("web_type_loadtime", loadTime);
        postOperation(v);
    }

    /**
     * Queued like the other single-field updates; no check on the id or timestamp.
     */
    public void updateReadTimestamp(long id, long timestamp) {
        final ContentValues v = new ContentValues();
        v.put("ss_op_key", 1);
        v.put("op_item_type", ListType.ARTICLE.getValue());
        v.put("item_id", id);
        v.put("read_timestamp", timestamp);
        postOperation(v);
    }

    /**
     * Builds one queued update from whatever fields are present. A digg takes precedence over a
     * bury, so only user_digg is written when both are set; negative counts and an empty share URL
     * are treated as absent. When no field qualifies nothing is posted, otherwise stats_timestamp
     * is stamped with the current time.
     */
    public void updateArticleInfo(ArticleInfo item) {
        if (item == null || item.groupId <= 0) {
            return;
        }
        final ContentValues v = new ContentValues();
        v.put("ss_op_key", 1);
        v.put("op_item_type", ListType.ARTICLE.getValue());
        v.put("item_id", item.groupId);
        boolean shouldSync = false;
        if (item.userDigg) {
            v.put("user_digg", boolToInt(item.userDigg));
            shouldSync = true;
        } else if (item.userBury) {
            v.put("user_bury", boolToInt(item.userBury));
            shouldSync = true;
        }
        if (item.diggCount >= 0) {
            v.put("digg_count", item.diggCount);
            shouldSync = true;
        }
        if (item.buryCount >= 0) {
            v.put("bury_count", item.buryCount);
            shouldSync = true;
        }
        if (!StringUtils.isEmpty(item.shareUrl)) {
            v.put("share_url", item.shareUrl);
            shouldSync = true;
        }
        if (shouldSync) {
            v.put("stats_timestamp", System.currentTimeMillis());
            postOperation(v);
        }
    }

    /**
     * Updates only an existing article_category row; a category with no row is not created here.
     */
    public synchronized void updateCategoryRefreshTime(String category) {
        if (StringUtils.isEmpty(category) || !isAvailable()) {
            return;
        }
        try {
            final String[] params = { category };
            final ContentValues contentValues = new ContentValues();
            contentValues.put("last_refresh_time", System.currentTimeMillis());
            db.update("article_category", contentValues, "category=?", params);
        } catch (Exception ex) {
            AppLogger.debug("DBHelper", "updateCategoryRefreshTime exception: " + ex);
        }
    }

    /**
     * Queues op key 102, which handleOperation maps to clearCategoryList.
     */
    public void requestClearCategories() {
        final ContentValues v = new ContentValues();
        v.put("ss_op_key", 102);
        postOperation(v);
    }

    /**
     * Empties both category tables, leaving the articles and their detail rows in place.
     */
    public synchronized void clearCategoryList() {
        if (!isAvailable()) {
            return;
        }
        AppLogger.warn("DBHelper", "clear article category list");
        try {
            db.delete("category_list", null, null);
            db.delete("article_category", null, null);
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "clear article category list exception: " + ex);
        }
    }

    /**
     * Removes the detail, the article and every category membership for the id; the three deletes
     * are not wrapped in a transaction.
     */
    public synchronized void deleteArticle(long id) {
        if (!isAvailable()) {
            return;
        }

        try {
            final String[] params = { String.valueOf(id) };
            db.delete("new_detail", "item_id=?", params);
            db.delete("new_article", "item_id=?", params);
            db.delete("category_list", "cate_item_id=?", params);
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "delete article exception: " + ex);
        }
    }

    /**
     * Upsert on tag_list: a query decides whether to update the stored sync time or insert a new
     * tag row.
     */
    public synchronized void updateSyncTime(String tag, long timestamp) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        if (!isAvailable()) {
            AppLogger.warn("DBHelper", "db not establish and open");
            return;
        }
        Cursor cursor = null;
        try {
            boolean exists = false;
            final String[] selectionArgs = { tag };
            final String[] columns = { "tag", "sync_time" };
            cursor = db.query("tag_list", columns, "tag=?", selectionArgs, null, null, null, "1");
            if (cursor.moveToNext()) {
                exists = true;
            }
            cursor.close();
            final ContentValues contentValues = new ContentValues();
            if (exists) {
                contentValues.put("sync_time", timestamp);
                db.update("tag_list", contentValues, "tag=?", selectionArgs);
            } else {
                contentValues.put("tag", tag);
                contentValues.put("sync_time", timestamp);
                db.insert("tag_list", null, contentValues);
            }
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "update sync time exception: " + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Inserts every city in one transaction without checking for names already stored.
     */
    public synchronized void insertCities(List list) {
        if (!isAvailable() || list == null || list.size() <= 0) {
            return;
        }
        final int count = list.size();
        try {
            db.beginTransaction();
            for (int i = 0; i < count; i++) {
                final ContentValues values = new ContentValues();
                values.put("name", ((CityItem) list.get(i)).title);
                values.put("pinyin", ((CityItem) list.get(i)).sortKey);
                db.insert("city", null, values);
            }

            db.setTransactionSuccessful();

        } catch (Exception exception) {
            AppLogger.warn("DBHelper", "insert city list error:" + exception);

        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
        }
    }

    public synchronized List getCityList() {
        final List result = new ArrayList();
        if (!isAvailable()) {
            return result;
        }
        Cursor cursor = null;
        try {
            final String[] columns = new String[] { "name", "pinyin" };
            // Ordered by the pinyin sort key, ascending.
            cursor = db.query("city", columns, null, null, null, null, "pinyin asc");
            while (cursor.moveToNext()) {
                result.add(new CityItem(cursor.getString(0), cursor.getString(1)));
            }
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "get city list error:" + ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Unlike the other writers, an exception from this delete is not caught here.
     */
    public synchronized void clearCities() {
        if (!isAvailable()) {
            return;
        }
        db.delete("city", null, null);
    }

    /**
     * Deletes every article that is not repinned, then resets from_stream on the ones that remain.
     * Their detail rows are left for the orphan cleanup in shrinkCache.
     */
    public synchronized void clearStreamData() {
        if (!isAvailable()) {
            return;
        }
        try {
            db.delete("new_article", "user_repin != 1", null);
            final ContentValues values = new ContentValues();
            values.put("from_stream", 0);
            db.update("new_article", values, null, null);
        } catch (Exception ex) {
            AppLogger.warn("DBHelper", "clear data exception: " + ex);

        }
    }

    /**
     * Fetches the whole base article just to read read_timestamp; a missing article, or an
     * unavailable database, counts as unread.
     */
    public synchronized boolean isArticleRead(long gid) {
        Article article = getArticle(gid);
        return article != null && article.readTimestamp > 0;
    }

}
