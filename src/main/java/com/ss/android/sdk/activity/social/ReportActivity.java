/*
 * Report screen where the user picks one reason and has a text field. init sets the title, adds a
 * commit button that starts disabled, takes any cached list from app data and starts
 * ReportOptionsThread, whose result comes back through the handler. Rows tagged with a
 * ReportItemHolder reach selectReason through ReportClickListener. selectReason keeps exactly one
 * such row selected and records that row's option in selectedReason.
 */
package com.ss.android.sdk.activity.social;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ReportActivity extends BaseTitleActivity implements MessageHandler
{
    public static final int[] reasonTitleIds = new int[] {
        R.string.default_report_item_ad,
        R.string.default_report_item_sexy,
        R.string.default_report_item_fake,
        R.string.default_report_item_old,
        R.string.default_report_item_copy,
        R.string.default_report_item_other
    };
    /**
     * Six codes, the same count as reasonTitleIds.
     */
    public static final int[] reasonCodes = new int[] {
        23,
        22,
        21,
        20,
        24,
        0
    };
    private View progressBar;
    private View contentLayout;
    private EditText contentEdit;
    private long itemId;
    /**
     * Filled from appData's cached list in init.
     */
    private List reasonItems = new ArrayList();
    /**
     * Row views that selectReason scans to clear earlier selections.
     */
    private ObserverList itemViews;
    /**
     * Holds the option value of the last tapped row.
     */
    private int selectedReason;
    /**
     * Messages are delivered to this activity, which is the MessageHandler given to the handler.
     */
    private UiHandler handler = new UiHandler(this);
    private android.view.View.OnClickListener submitClickListener;

    void selectReason(View view)
    {
        Object tag = view.getTag();
        // Taps on views without a ReportItemHolder tag leave the selection unchanged.
        if(tag instanceof ReportItemHolder)
        {
            // Clear the selection of every option before marking the clicked one.
            for(View optionView : (Iterable<View>) itemViews)
            {
                Object optionTag = optionView.getTag();
                if(optionTag instanceof ReportItemHolder)
                {
                    ReportItemHolder reportitemholder = (ReportItemHolder)optionTag;
                    reportitemholder.itemView.setSelected(false);
                    reportitemholder.label.setSelected(false);
                }
            }
            ReportItemHolder holder = (ReportItemHolder)tag;
            holder.itemView.setSelected(true);
            holder.label.setSelected(true);
            selectedReason = holder.option;
        }
    }

    @Override
    protected void init()
    {
        super.init();
        titleView.setText(R.string.title_report);
        rightButton.setText(R.string.label_commit);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(submitClickListener);
        rightButton.setEnabled(false);
        contentLayout = findViewById(R.id.content_layout);
        progressBar = findViewById(R.id.progressbar);
        contentEdit = (EditText)findViewById(R.id.content);
        // When no options string arrives, ReportOptionsThread cannot parse it and posts message
        // 1001 instead of 1000.
        String optionsJson = "";
        Intent intent = getIntent();
        if(intent != null)
        {
            itemId = intent.getLongExtra("bundle_item_id", 0L);
            optionsJson = intent.getStringExtra("report_options_json");
        }
        List list = appData.getCachedList();
        if(list != null)
            reasonItems.addAll(list);
        // The cache is cleared after copying, so only this screen consumes the list, and only
        // once.
        appData.setCachedList(null);
        // The options are parsed on a worker thread and delivered through the handler.
        (new ReportOptionsThread(handler, optionsJson)).start();
    }

    @Override
    protected int getLayoutType()
    {
        return 2;
    }
}
