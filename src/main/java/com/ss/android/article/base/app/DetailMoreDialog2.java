/*
 * Shows a dialog with a list of reading controls for night mode, brightness and font size, plus a
 * cancel button. The cancel button and the empty overlay around the content both close it. Its
 * package fields context, settings, callback, resources and adapter are the shared state read by
 * the row items and their listeners, which call back into applyNightTheme or applyDayTheme when
 * night mode flips.
 */
package com.ss.android.article.base.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

public class DetailMoreDialog2 extends Dialog
{
    /**
     * 日志打印的TAG.
     */
    private static final String logTag = DetailMoreDialog2.class.getSimpleName();

    /**
     * One listener instance serves both the overlay and the cancel button.
     */
    private final View.OnClickListener clickListener = new DetailMoreDismissListener2(this);
    
    Context context;
    ArticleAppData settings;
    DetailMoreCallback callback;
    
    private View emptyOverlay;
    Resources resources;

    private ListView moreTitleList;
    private TextView cancelButton;
    private View contentLayout;
    
    DetailMoreAdapter2 adapter;
    

    /**
     * Construct class.
     * 
     * @param context Activity Context.
     * @param articleAppData App Setting.
     * @param detailActivity The callback for setting changes.
     */
    public DetailMoreDialog2(Context context, ArticleAppData articleAppData, 
            DetailMoreCallback detailActivity)
    {
        super(context, R.style.detail_more_title_dlg);
        this.context = context;
        this.settings = articleAppData;
        this.callback = detailActivity;
    }

    /**
     * Apply the night mode theme.
     */
    final void applyNightTheme()
    {
        // Needs onCreate to have set contentLayout, cancelButton and resources; only the dialog
        // background and cancel button change here, while rows recolor through the adapter.
        ViewUtils.setBackgroundColor(contentLayout, resources, R.color.detail_more_bg_night);
        ViewUtils.setBackgroundResource(cancelButton, R.drawable.detail_more_cancel_btn_night);
        cancelButton.setTextColor(resources.getColor(R.color.detail_more_cancel_btn_text_night));
    }

    /**
     * Apply the day mode theme.
     */
    final void applyDayTheme()
    {
        ViewUtils.setBackgroundColor(contentLayout, resources, R.color.detail_more_bg);
        ViewUtils.setBackgroundResource(cancelButton, R.drawable.detail_more_cancel_btn);
        cancelButton.setTextColor(resources.getColor(R.color.detail_more_cancel_btn_text));
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate");
        
        // Without a context or settings, no content view, views or adapter are created, so the
        // theme methods must not be called.
        if(context != null && settings != null)
        {
            setContentView(R.layout.detail_more_title_dialog);
            getWindow().setLayout(-1, -1);
    
            emptyOverlay = findViewById(R.id.empty_overlay);
            emptyOverlay.setOnClickListener(clickListener);
    
            moreTitleList = (ListView)findViewById(R.id.detail_more_title_lv);
            cancelButton = (TextView)findViewById(R.id.cancel_btn);
            
            adapter = new DetailMoreAdapter2(this, context);
            moreTitleList.setAdapter(adapter);
            cancelButton.setOnClickListener(clickListener);
            
            // Each row's applyTheme reads resources, so it has to be set before the list builds
            // any row.
            resources = context.getResources();
            contentLayout = findViewById(R.id.detail_more_title_layout);
            
            // The initial theme follows the stored night mode flag.
            if(settings.isNightModeToggled())
                applyNightTheme();
            else
                applyDayTheme();
        }
    }
}
