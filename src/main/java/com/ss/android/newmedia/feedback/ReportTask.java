/*
 * Builds a report worker for one item: the tag is fixed to "report", and the item id is set after
 * the base constructor so that the post carries item_id.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.os.Handler;

/**
 * A report on an item with the user's text, as the detail page's report dialog sends it.
 */
public class ReportTask extends ReportThread {

    public ReportTask(Handler handler, String reportType, String itemId, Context context, String content,
            String userText) {
        super(handler, content, "report", context, reportType, userText);
        this.itemId = itemId;
    }
}
