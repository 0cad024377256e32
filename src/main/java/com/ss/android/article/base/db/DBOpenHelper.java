/*
 * Owns the schema of the article cache database, and SQLiteOpenHelper decides which hook runs:
 * onCreate for a file with no version, onUpgrade with the stored version when it is below 20.
 * onCreate issues every CREATE in one try block. onUpgrade hands the stored version to migrate,
 * which walks a chain of guarded blocks in ascending order. A file at any older version therefore
 * ends with the tables and indexes that onCreate makes.
 */
package com.ss.android.article.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.android.common.util.AppLogger;

/**
 * Opens article.db at schema version 20; onCreate builds the full current schema and onUpgrade
 * steps an older file forward through migrate.
 */
class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * The file is opened, and onCreate or onUpgrade run, only on the first getReadableDatabase or
     * getWritableDatabase call; the null factory gives default cursors. There is no onDowngrade
     * override, so a file stored above 20 meets SQLiteOpenHelper's default, which throws.
     */
    public DBOpenHelper(Context context) {
        // Raising this version number runs migrate on existing installs, so every schema change
        // must also get a step in migrate and be added to onCreate.
        super(context, "article.db", null, 20);
    }


    /**
     * Each step is keyed on oldVersion alone, so one call runs every step from the stored version
     * up to the current one in order; newVersion is not read here.
     */
    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Files older than 2 have no usable new_article, so they get the full current table, and
        // every later "oldVersion > 1" ALTER step is skipped to avoid adding a column twice.
        if (oldVersion < 2) {
            // Worked trace for a version-1 file: this block runs, then every block guarded only by
            // an upper bound (5, 6, 7, 8, 9, 10, 11, 12, 13 and 15). Every block that also needs
            // oldVersion above 1, or at least 7 or 10, is skipped, and the result is exactly the
            // table and index set of onCreate.
            db.execSQL("DROP TABLE IF EXISTS detail");
            // Removes the tables named detail and article; IF EXISTS keeps the statement from
            // failing on a file that lacks them.
            db.execSQL("DROP TABLE IF EXISTS article");
            // Its column list must match the new_article statement in onCreate exactly, because
            // version-1 files never get any of the later ALTER steps.
            db.execSQL("CREATE TABLE new_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,read_timestamp INTEGER, web_type_loadtime INTEGER, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");
            // For these files this new_detail is dropped and created again by the version-6 and
            // version-10 steps, which also run.
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
            // tag_list is created only here and in onCreate, so files at 2 or later are assumed to
            // have it already.
            db.execSQL("CREATE TABLE tag_list(tag VARCHAR NOT NULL PRIMARY KEY, sync_time INTEGER NOT NULL DEFAULT 0  );");
        }

        // Columns that a version-1 file already gets from the full CREATE above are added here
        // only for files at 2 or later; the same pattern repeats below.
        if( oldVersion > 1 && oldVersion < 3)
        {
            // SQLite accepts ADD COLUMN with NOT NULL only because a non-null default is given;
            // existing rows take 0.
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_repin_time INTEGER NOT NULL DEFAULT 0");
            // This copies the old repin_time values into the new column before anything reads it,
            // so repin times are kept.
            db.execSQL("UPDATE new_article SET user_repin_time=repin_time WHERE repin_time IS NOT NULL");
            db.execSQL("ALTER TABLE new_article ADD COLUMN level INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN abstract TEXT");
            db.execSQL("ALTER TABLE new_article ADD COLUMN image_list TEXT");
            db.execSQL("ALTER TABLE new_article ADD COLUMN flag_repin INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN flag_digg INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_digg_time INTEGER NOT NULL DEFAULT 0");
        }

        // Worked example: a file at 3 skips the block above and runs this one first, gaining city;
        // a file at 2 runs both.
        if( oldVersion > 1 && oldVersion < 4)
        {
            db.execSQL("ALTER TABLE new_article ADD COLUMN city VARCHAR");
        }

        /* clear cached articles and details in version 5 */
        if (oldVersion < 5) {
            // This empties the cached articles and details but keeps the tables, so the ALTER
            // steps after it still apply.
            db.delete("new_detail", null, null);
            // new_article is emptied even for a version-1 file whose table was just created, which
            // is harmless on an empty table.
            db.delete("new_article", null, null);
        }

        // new_detail is rebuilt from scratch rather than altered, so any cached detail content is
        // dropped.
        if (oldVersion < 6) {
            // For files at 5 and below this drops the new_detail created or emptied above; IF
            // EXISTS covers a file where it is absent.
            db.execSQL("DROP TABLE IF EXISTS new_detail");
            // Same definition as the new_detail in onCreate.
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
        }

        if( oldVersion > 1 && oldVersion < 7 )
        {
            db.execSQL("ALTER TABLE new_article ADD COLUMN from_stream INTEGER NOT NULL DEFAULT 0");
            // has_video is added in the same step as from_stream; the UPDATE that follows touches
            // only from_stream.
            db.execSQL("ALTER TABLE new_article ADD COLUMN has_video INTEGER NOT NULL DEFAULT 0");
            // Rows that existed before from_stream was added are marked as coming from the stream,
            // not left at the default 0.
            db.execSQL("UPDATE new_article SET from_stream=1");
        }

        /* create category table in version 7 */
        if (oldVersion < 7) {
            // On files that already pass through the version-16 step, this table is created with
            // the ad columns included; that step only runs for files at 7 or later, so the columns
            // are never added twice.
            db.execSQL("CREATE TABLE category_list (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, cate_tip INTEGER NOT NULL DEFAULT 0, cate_ad_id INTEGER NOT NULL DEFAULT 0, cate_ad_label VARCHAR, cate_ad_track_url VARCHAR  )");
            // The new_article indexes are made here rather than in the version-1 block, so every
            // file below 7, version 1 included, gets them exactly once; CREATE INDEX without IF
            // NOT EXISTS would fail on a repeat.
            db.execSQL("CREATE INDEX idx_stream ON new_article (item_id)");
            db.execSQL("CREATE INDEX idx_stream_rank ON new_article (behot_time DESC)");
            // Both category_list indexes lead with category, so lookups and orderings within one
            // category can use them.
            db.execSQL("CREATE INDEX idx_category ON category_list (category, cate_item_id)");
            db.execSQL("CREATE INDEX idx_category_rank ON category_list (category, cate_behot_time DESC)");
        }

        if( oldVersion > 1 && oldVersion < 8 )
        {
            // Example: a file at 7 runs this block and the index step after it, while its
            // category_list gains the ad columns later, in the version-16 step.
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_dislike INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_dislike_time INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN flag_dislike INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN max_behot_time INTEGER NOT NULL DEFAULT 0");
            // This seeds max_behot_time from behot_time so existing rows sort sensibly on the
            // idx_max_behot index created below.
            db.execSQL("UPDATE new_article SET max_behot_time=behot_time WHERE behot_time IS NOT NULL");
            // comment_json and large_image_json are nullable TEXT, so existing rows need no
            // default and hold NULL.
            db.execSQL("ALTER TABLE new_article ADD COLUMN comment_json TEXT");
            db.execSQL("ALTER TABLE new_article ADD COLUMN large_image_json TEXT");
        }

        /* create idx_max_behot index in version 8 */
        if (oldVersion < 8) {
            // Runs after the block above, so for files at 2 to 7 max_behot_time already exists
            // when the index is built; a version-1 file has it from the full CREATE.
            db.execSQL("CREATE INDEX idx_max_behot ON new_article ( max_behot_time DESC)");
        }

        if( oldVersion > 1 && oldVersion < 9 )
        {
            db.execSQL("ALTER TABLE new_article ADD COLUMN middle_image_json TEXT");
        }

        /* create essay and image tables in version 9 */
        if (oldVersion < 9) {
            // This empties new_detail, but the version-10 step below then drops and recreates it
            // anyway.
            db.delete("new_detail", null, null);

            // essay and image share one column list, and onCreate repeats it, so a column change
            // has to be made in all four statements.
            db.execSQL("CREATE TABLE essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");
            db.execSQL("CREATE TABLE image ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

            // These link tables have no primary key or unique index, so the same category and item
            // pair can be stored twice.
            db.execSQL("CREATE TABLE essay_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");
            db.execSQL("CREATE TABLE image_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

            db.execSQL("CREATE INDEX idx_essay ON essay (item_id)");
            db.execSQL("CREATE INDEX idx_image ON image (item_id)");

            db.execSQL("CREATE INDEX idx_essay_time ON essay (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_image_time ON image (behot_time DESC)");

            // These indexes lead with category and order cate_item_id descending, unlike
            // idx_category on category_list, which keeps it ascending.
            db.execSQL("CREATE INDEX idx_essay_cate ON essay_category ( category, cate_item_id DESC)");
            db.execSQL("CREATE INDEX idx_image_cate ON image_category ( category, cate_item_id DESC)");
        }

        /* recreate new_detail in version 10 */
        if (oldVersion < 10) {
            // This is a third rebuild of new_detail with the same definition; it discards cached
            // details for any file below 10.
            db.execSQL("DROP TABLE IF EXISTS new_detail");
            // Same new_detail definition as in the version-1 and version-6 steps and in onCreate;
            // files from 6 to 9 get it only here.
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
        }

        /* drop category table in version 11 */
        if (oldVersion < 11) {
            // Drops a table named category, not category_list; on a file that never had it, IF
            // EXISTS makes the statement a no-op.
            db.execSQL("DROP TABLE IF EXISTS category");
        }


        if( oldVersion > 1 && oldVersion < 11 )
        {
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_url VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN ban_comment INTEGER NOT NULL DEFAULT 0");
        }

        /* create city table in version 12 */
        if (oldVersion < 12) {
            // Worked trace: a file at 11 starts its upgrade here, then runs the version-12 ALTER
            // block, the new_detail expire_seconds step, item_action, display_url,
            // article_category, the category_list ad columns, article_sub_type, the version-18
            // columns, natant_level and group_flags.
            db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
        }

        if( oldVersion > 1 && oldVersion < 12 )
        {
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_alt_url VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN preload_web INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN web_type_loadtime INTEGER NOT NULL DEFAULT 0");
        }
        // Files below 10 got expire_seconds from the rebuild above, so only files at 10 or 11 need
        // the column added.
        if (oldVersion >= 10 && oldVersion < 12) {
            db.execSQL("ALTER TABLE new_detail ADD COLUMN expire_seconds INTEGER NOT NULL DEFAULT 0");
        }

        if( oldVersion < 13 )
        {
            // The primary key allows one row per item and action, so inserting a second row for
            // the same pair violates the key unless the insert replaces it.
            db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, action) );");
            // Indexes timestamp alone, so a range of times can be scanned across all items without
            // reading every row.
            db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
        }

        if( oldVersion > 1 && oldVersion < 14 )
        {
            // display_url is a nullable VARCHAR, so existing rows read NULL until they are
            // rewritten.
            db.execSQL("ALTER TABLE new_article ADD COLUMN display_url VARCHAR");
        }

        if( oldVersion < 15 )
        {
            // There is no key on category, so nothing in the schema stops two rows for the same
            // category.
            db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
        }

        // category_list exists only from version 7 on; files below 7 get it created with these
        // columns already present.
        if( oldVersion >= 7 && oldVersion < 16 )
        {
            db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_id INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_label VARCHAR");
            db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_track_url VARCHAR");
        }

        // A version-1 file already has article_sub_type from the full CREATE, so only files at 2
        // or later add it here.
        if( oldVersion > 1 && oldVersion < 17 )
        {
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_sub_type INTEGER NOT NULL DEFAULT 0");
        }

        if( oldVersion > 1 && oldVersion < 18 )
        {
            // These five columns arrive in one step, so a file at 17 gains all of them at once.
            db.execSQL("ALTER TABLE new_article ADD COLUMN display_title VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN group_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN subject_label VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN item_version INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN subject_group_id INTEGER NOT NULL DEFAULT 0");
        }

        if( oldVersion > 1 && oldVersion < 19 )
        {
            // Example: a file at 18 runs only this block and the version-20 block below.
            db.execSQL("ALTER TABLE new_article ADD COLUMN natant_level INTEGER NOT NULL DEFAULT 0");
        }

        if( oldVersion > 1 && oldVersion < 20 )
        {
            // Worked example: a file at 19 runs only this block, since every other guard needs an
            // oldVersion below 19. A step for schema version 21 would follow it with the same
            // oldVersion > 1 pattern for new_article columns.
            db.execSQL("ALTER TABLE new_article ADD COLUMN group_flags INTEGER NOT NULL DEFAULT 0");
        }
    }


    /**
     * Builds the current schema in one pass and ends with the same table and index set that
     * migrate reaches from version 1, so a new table, column or index must be written both here
     * and as a migrate step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any failing statement is logged and the rest of the block is skipped, so the database
        // can be left partly created and still be marked at the current version.
        try {
            db.execSQL("CREATE TABLE new_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,read_timestamp INTEGER, web_type_loadtime INTEGER, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
            db.execSQL("CREATE TABLE tag_list(tag VARCHAR NOT NULL PRIMARY KEY, sync_time INTEGER NOT NULL DEFAULT 0  );");
            // Created with its ad columns, matching the CREATE in migrate's version-7 step.
            db.execSQL("CREATE TABLE category_list (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, cate_tip INTEGER NOT NULL DEFAULT 0, cate_ad_id INTEGER NOT NULL DEFAULT 0, cate_ad_label VARCHAR, cate_ad_track_url VARCHAR  )");

            // Indexes follow their tables, since CREATE INDEX fails on a table that does not yet
            // exist; an exception there would skip every later statement.
            db.execSQL("CREATE INDEX idx_stream ON new_article (item_id)");
            db.execSQL("CREATE INDEX idx_stream_rank ON new_article (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_category ON category_list (category, cate_item_id)");
            db.execSQL("CREATE INDEX idx_category_rank ON category_list (category, cate_behot_time DESC)");

            db.execSQL("CREATE INDEX idx_max_behot ON new_article ( max_behot_time DESC)");

            db.execSQL("CREATE TABLE essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");
            db.execSQL("CREATE TABLE image ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

            db.execSQL("CREATE TABLE essay_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");
            db.execSQL("CREATE TABLE image_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");
            // city sits among the essay statements here, but order matters only for indexes, each
            // of which comes after its table.
            db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
            db.execSQL("CREATE INDEX idx_essay ON essay (item_id)");
            db.execSQL("CREATE INDEX idx_image ON image (item_id)");

            db.execSQL("CREATE INDEX idx_essay_time ON essay (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_image_time ON image (behot_time DESC)");

            db.execSQL("CREATE INDEX idx_essay_cate ON essay_category ( category, cate_item_id DESC)");
            db.execSQL("CREATE INDEX idx_image_cate ON image_category ( category, cate_item_id DESC)");
            // item_action and article_category close the list, so a failure in any earlier
            // statement leaves them uncreated.
            db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, action) );");
            db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
            db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
        } catch (Exception e) {
            // The log entry carries only the exception's string form, with no stack trace.
            AppLogger.e("DBHelper", "create db exception " + e);
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below 20, and both versions are
     * passed on to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A failure partway through is only logged; the statements already run stay applied, and
        // the new version number is still recorded, so the remaining steps do not run again.
        try {
            migrate(db, oldVersion, newVersion);
        } catch (Exception e) {
            // The log line names both versions; an upgrade from 9 to 20 logs "onUpgrade 9 to 20
            // exception:" followed by the error.
            AppLogger.e("DBHelper", "onUpgrade " + oldVersion + " to " + newVersion + " exception: " + e);
        }
    }
}
