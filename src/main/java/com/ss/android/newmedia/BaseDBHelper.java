/*
 * Stores feed items in SQLite for the lists and keeps the user's item actions until they are sent.
 * The subclass opens the database, maps each ListType to an ItemDBCallback and maps each entry to
 * ContentValues. Every method that touches db holds the object's lock. Single-item writes go
 * through handleOperation, either at once or on a HandlerThread that the first postOperation
 * starts. getPendingActions and removePendingAction let a sender drain item_action.
 */
package com.ss.android.newmedia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.model.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's item database: opened on first use by the subclass, one table per kind of item (its
 * ItemDBCallback), writes of single fields queued to a database thread (postOperation with an
 * "ss_op_key"), and the user's actions taken while offline kept in item_action until they are
 * sent.
 */
public abstract class BaseDBHelper implements CellHandler {
    /**
     * The page used when a query asks for no count, and the page that listItems always asks for.
     */
    static final int PAGE_SIZE = 20;

    protected final Context context;
    protected SQLiteDatabase db;
    /**
     * Made by the first postOperation; all later operations run on that one thread in the order
     * they were sent.
     */
    private Handler opHandler;

    protected BaseDBHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the open database, or null when it cannot be opened; after a null, isAvailable calls
     * this again on the next use.
     */
    protected abstract SQLiteDatabase openDatabase(Context context);

    /**
     * A null return makes the writers skip that entry.
     */
    protected abstract ContentValues toContentValues(ShareEntry entry, boolean serverLocked);

    /**
     * A null return for a kind with no table makes the callers read or write nothing.
     */
    protected abstract ItemDBCallback getCallbackForType(ListType type);

    /** Opens the database on first use; false when it cannot be opened. */
    protected synchronized boolean isAvailable() {
        if (db == null) {
            db = openDatabase(context);
        }
        // A database that was closed elsewhere counts as unavailable but is not reopened, because
        // db is no longer null.
        return db != null && db.isOpen();
    }

    /** Queues values with their "ss_op_key" to be written on the database thread. */
    protected void postOperation(ContentValues values) {
        synchronized (this) {
            if (opHandler == null) {
                // Starting the thread under the lock keeps two first callers from making two
                // threads.
                HandlerThread thread = new HandlerThread("BaseDBHelper");
                thread.start();
                opHandler = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        ContentValues op = (ContentValues) msg.obj;
                        // The key travels inside the values and is taken out before the write, so
                        // it never becomes a column.
                        Integer key = op.getAsInteger("ss_op_key");
                        op.remove("ss_op_key");
                        // Takes the same lock as the synchronous writers and the queries, so a
                        // queued write waits for them to finish.
                        synchronized (BaseDBHelper.this) {
                            if (key != null && isAvailable()) {
                                try {
                                    handleOperation(key, op);
                                } catch (Exception e) {
                                    AppLogger.warn("BaseDBHelper", "operation " + key + " failed: " + e);
                                }
                            }
                        }
                    }
                };
            }
        }
        // The message carries this same values object, so the caller must not change it after
        // posting.
        opHandler.sendMessage(opHandler.obtainMessage(0, values));
    }

    /** Operation 1 updates the row of the item "item_id" of the kind "op_item_type" with the other values. */
    protected void handleOperation(int opKey, ContentValues values) {
        // Only key 1 is handled; any other key does nothing.
        if (opKey != 1) {
            return;
        }
        Integer type = values.getAsInteger("op_item_type");
        Long itemId = values.getAsLong("item_id");
        ListType listType = type != null ? ListType.typeOf(type) : null;
        ItemDBCallback callback = listType != null ? getCallbackForType(listType) : null;
        // Without a known kind or an item id, there is no row to target.
        if (callback == null || itemId == null) {
            return;
        }
        // The routing values come out so that only real columns are written; when nothing else is
        // left, no update runs, and an item without a row stays without one.
        values.remove("op_item_type");
        values.remove("item_id");
        if (values.size() > 0) {
            db.update(callback.getTableName(), values, "item_id=?", new String[] { String.valueOf(itemId) });
        }
    }

    /** Called for each item that insertItemsWithParams wrote, with its params. */
    protected void handleDataChange(ItemDBCallback handler, ShareEntry item, Object opParams) {
    }

    public void insertItems(ItemDBCallback callback, List items) {
        insertItemsWithParams(callback, items, null);
    }

    /**
     * Writes each item's row (updated, else inserted), then hands it to handleDataChange. Entries
     * without an item id (the ads that lists carry) have no row.
     */
    public synchronized void insertItemsWithParams(ItemDBCallback callback, List items, Object params) {
        if (callback == null || items == null || items.isEmpty() || !isAvailable()) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object obj : items) {
                ShareEntry item = (ShareEntry) obj;
                ContentValues values = toContentValues(item, false);
                // Rows are keyed by item_id, so an entry with no positive id or no values is
                // skipped and is not passed to handleDataChange.
                if (values == null || item.itemId <= 0) {
                    continue;
                }
                String[] args = { String.valueOf(item.itemId) };
                // The update runs first and the insert only when no row matched; item_id is added
                // only for the insert, because the update finds the row by it.
                if (db.update(callback.getTableName(), values, "item_id=?", args) <= 0) {
                    values.put("item_id", item.itemId);
                    db.insert(callback.getTableName(), null, values);
                }
                handleDataChange(callback, item, params);
            }
            // Reached only when every item was written; an exception skips it, and endTransaction
            // then rolls back this call's rows, even though handleDataChange has already run for
            // the earlier ones.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.warn("BaseDBHelper", "insert items failed: " + e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The items before maxTime (no bound when 0 or less), newest first: the favourites by their
     * favourite time, else all by their behot time. selection, when given, narrows them further.
     */
    public synchronized List queryRecentOrFavor(ItemDBCallback callback, String selection, long maxTime, int count,
            boolean favor) {
        List result = new ArrayList();
        if (callback == null || !isAvailable()) {
            return result;
        }
        // Favourites must have user_repin=1 and are ordered and bounded by user_repin_time; other
        // items use behot_time.
        String timeColumn = favor ? "user_repin_time" : "behot_time";
        // For example, favor with the selection x gives user_repin=1 AND user_repin_time<? AND
        // (x).
        String where = (favor ? "user_repin=1 AND " : "") + timeColumn + "<?";
        if (!StringUtils.isEmpty(selection)) {
            where += " AND (" + selection + ")";
        }
        // A maxTime of 0 or less becomes Long.MAX_VALUE, so the bound lets every row through; a
        // count of 0 or less becomes PAGE_SIZE.
        String[] args = { String.valueOf(maxTime > 0 ? maxTime : Long.MAX_VALUE) };
        Cursor cursor = null;
        try {
            cursor = db.query(callback.getTableName(), callback.getColumns(), where, args, null, null,
                    timeColumn + " DESC", String.valueOf(count > 0 ? count : PAGE_SIZE));
            while (cursor.moveToNext()) {
                // Rows the callback cannot parse are left out, so a page may hold fewer than count
                // items.
                ShareEntry item = callback.parse(cursor);
                if (item != null) {
                    result.add(item);
                }
            }
        } catch (Exception e) {
            AppLogger.warn("BaseDBHelper", "query items failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List queryCategoryRaw(ItemDBCallback callback, String selection, long maxTime, int count) {
        // Always reads favourites only, newest first by user_repin_time.
        return queryRecentOrFavor(callback, selection, maxTime, count, true);
    }

    @Override
    public void updateItem(int action, long time, FeedItem item) {
        updateItemWithFlag(action, time, item, false);
    }

    /**
     * Writes the item's state with the action (a favourite sets or clears user_repin at the time,
     * given in milliseconds and kept in seconds as the server's); the action is kept in
     * item_action until the server has it. async queues the write.
     */
    @Override
    public void updateItemWithFlag(int action, long time, FeedItem item, boolean async) {
        if (item == null) {
            return;
        }
        // Only 4 and 5 change the favourite fields: 4 sets userRepin and 5 clears it; a time of
        // 90500 ms is kept as 90 s.
        if ((action == 4 || action == 5) && item instanceof ItemEntity) {
            ((ItemEntity) item).userRepin = action == 4;
            ((ItemEntity) item).userRepinTime = time / 1000;
        }
        // An item that is not a ShareEntry, or that maps to no values, writes no row but still has
        // its action recorded below.
        ContentValues values = item instanceof ShareEntry ? toContentValues((ShareEntry) item, false) : null;
        if (values != null) {
            values.put("ss_op_key", 1);
            values.put("op_item_type", item.cell.getValue());
            values.put("item_id", item.itemId);
            if (async) {
                postOperation(values);
            } else {
                synchronized (this) {
                    if (isAvailable()) {
                        // The key belongs to the queued path only; if it stayed here,
                        // handleOperation would write it as a column.
                        values.remove("ss_op_key");
                        handleOperation(1, values);
                    }
                }
            }
        }
        synchronized (this) {
            if (isAvailable()) {
                ContentValues pending = new ContentValues();
                pending.put("item_id", item.itemId);
                pending.put("action", action);
                pending.put("timestamp", time);
                // This runs at once even when async queued the item write; with CONFLICT_REPLACE,
                // a row that clashes on the table's unique keys replaces the old row instead of
                // failing.
                db.insertWithOnConflict("item_action", null, pending, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /** The items of the kind before the anchor time, newest first. */
    @Override
    public List listItems(ListType type, long anchorTime, int direction) {
        // Always a page of PAGE_SIZE items of the kind, newest behot_time first, where an anchor
        // of 0 means no bound.
        return queryRecentOrFavor(getCallbackForType(type), null, anchorTime, PAGE_SIZE, false);
    }

    @Override
    public void updateCellItems(ListType type, List items) {
        insertItems(getCallbackForType(type), items);
    }

    @Override
    public List listCommunityItems(long anchorTime, int direction) {
        return listItems(ListType.ARTICLE, anchorTime, direction);
    }

    @Override
    public void updateCommunityList(List items) {
        updateCellItems(ListType.ARTICLE, items);
    }

    @Override
    public synchronized List getPendingActions(int max) {
        List result = new ArrayList();
        if (!isAvailable()) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("item_action", new String[] { "item_id", "action", "timestamp" }, null, null,
                    null, null, "timestamp ASC", String.valueOf(max));
            while (cursor.moveToNext()) {
                // The action comes back as a long, so the readers cast it to int.
                result.add(new long[] { cursor.getLong(0), cursor.getLong(1), cursor.getLong(2) });
            }
        } catch (Exception e) {
            AppLogger.warn("BaseDBHelper", "query pending actions failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public synchronized void removePendingAction(long itemId, int action) {
        if (isAvailable()) {
            // Deletes by item and action together, so removing one sent action leaves other
            // actions on the same item queued.
            db.delete("item_action", "item_id=? AND action=?",
                    new String[] { String.valueOf(itemId), String.valueOf(action) });
        }
    }
}
