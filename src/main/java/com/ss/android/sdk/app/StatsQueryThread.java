/*
 * Builds one GET for all item ids of the request and parses the answer's data array into
 * ItemStats. The stats are stored in the request's statsMap by item id. The request is posted back
 * to the handler whatever happened, and the caller reads statsMap from the message's obj.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.ContentItem;
import com.ss.android.sdk.stats.ItemStats;
import com.ss.android.sdk.stats.StatsRequest;

/**
 * Asks the stats API for the counters of a StatsRequest's items and answers 1013 (with the
 * request, its statsMap filled) or 1014.
 */
public class StatsQueryThread extends BaseWorker
{

    public StatsQueryThread(Context context, Handler handler, String url, StatsRequest statsrequest)
    {
        super("StatsQueryThread");
        this.handler = handler;
        this.url = url;
        request = statsrequest;
    }

    public void run()
    {
        boolean ok = false;
        try
        {
            // Joins the ids with commas: items 7 and 9 give ?item_ids=7,9, and an empty request
            // gives ?item_ids= with nothing after it.
            StringBuilder ids = new StringBuilder();
            for(Iterator iterator = request.items.iterator(); iterator.hasNext();)
            {
                if(ids.length() > 0)
                    ids.append(',');
                ids.append(((ContentItem)iterator.next()).itemId);
            }
            String response = NetworkUtils.executeGet(204800, url + "?item_ids=" + ids);
            JSONObject json = StringUtils.isEmpty(response) ? null : new JSONObject(response);
            JSONArray data = json != null ? json.optJSONArray("data") : null;
            // Stats are stored only for a successful answer that has a data array; otherwise ok
            // stays false and statsMap is left as it was.
            if(isApiSuccess(json) && data != null)
            {
                for(int i = 0; i < data.length(); i++)
                {
                    JSONObject object = data.optJSONObject(i);
                    // Each entry is matched back to a requested item by item_id; ids that were not
                    // asked for, and entries that are not objects, are skipped.
                    ContentItem item = object != null ? find(object.optLong("item_id")) : null;
                    if(item == null)
                        continue;
                    ItemStats stats = new ItemStats(item, item.itemId);
                    // Counters missing from an entry read as 0 through optInt.
                    stats.diggCount = object.optInt("digg_count");
                    stats.buryCount = object.optInt("bury_count");
                    stats.repinCount = object.optInt("repin_count");
                    stats.commentCount = object.optInt("comment_count");
                    request.statsMap.put(Long.valueOf(item.itemId), stats);
                }
                // Counts as success even when no entry matched, so statsMap may arrive empty with
                // 1013.
                ok = true;
            }
        }
        catch(Throwable throwable)
        {
        }
        // The request goes back as obj with both codes; any exception before this point gives
        // 1014.
        Message message = handler.obtainMessage(ok ? 1013 : 1014, request);
        handler.sendMessage(message);
    }

    /**
     * Linear search over the request's items; for duplicate ids, the first match wins.
     */
    private ContentItem find(long itemId)
    {
        for(Iterator iterator = request.items.iterator(); iterator.hasNext();)
        {
            ContentItem item = (ContentItem)iterator.next();
            if(item.itemId == itemId)
                return item;
        }
        return null;
    }

    private final Handler handler;
    private final String url;
    private final StatsRequest request;
}
