/*
 * Extends ToastPopup with a per-instance set of item ids already logged. checkExposure walks the
 * visible rows and logs each ContentItem whose id is new to the set. release dismisses the popup
 * and empties the set, so those ids can be logged again afterwards.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.ContentItem;

import java.util.HashSet;
import java.util.Set;

/**
 * What a list screen shows over its rows: short notices (ToastPopup), and the exposure of its
 * items: each item that comes into view for the first time is logged once ("list", "item_show",
 * with its id).
 */
public class ListExposureHelper extends ToastPopup {
    final Set<Long> exposedIds = new HashSet<Long>();

    public ListExposureHelper(Context context) {
        super(context);
    }

    public void showToast(View anchor, int iconRes, String text) {
        show(anchor, iconRes, text);
    }

    /** Logs the items among the visible rows that were not in view before. */
    public void checkExposure(ListView listView, int firstVisible, int visibleCount) {
        // Clamped to the list's count; for example firstVisible 8, visibleCount 5 and a count of
        // 10 check positions 8 and 9.
        int end = Math.min(firstVisible + visibleCount, listView.getCount());
        for (int position = Math.max(0, firstVisible); position < end; position++) {
            Object item = listView.getItemAtPosition(position);
            // Set.add returns false for an id already seen, which is what stops a second log.
            if (item instanceof ContentItem && exposedIds.add(((ContentItem) item).itemId)) {
                EventLogger.onEvent(context, "list", "item_show", ((ContentItem) item).itemId, 0L);
            }
        }
    }

    public void checkVisibleItems(ListView listView, int firstVisible, int visibleCount) {
        checkExposure(listView, firstVisible, visibleCount);
    }

    public void release() {
        dismiss();
        exposedIds.clear();
    }
}
