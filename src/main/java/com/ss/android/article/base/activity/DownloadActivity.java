/*
 * Lets the user mark categories and queue them for offline download, with the title-bar button
 * acting as download or cancel. On setup the activity registers as an OfflineManager listener and
 * copies the current download state into the button and adapter. Starting a download checks the
 * network and asks for confirmation off Wi-Fi. It then saves the marked ids, collects category
 * data from the main activity and hands it to OfflineManager. The completed, canceled and failed
 * callbacks unlock the list and restore the download label.
 */
package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.OfflineListener;
import com.ss.android.article.base.OfflineManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CategoryItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadActivity extends BaseCategoryActivity implements OfflineListener {

    /**
     * 应用全局数据
     */
    private ArticleAppData app;

    /**
     * 正在下载
     */
    boolean downloading = false;

    private View categoryHeader;

    private View.OnClickListener clickListener = new DownloadClickListener(this);

    /**
     * <code>&lt;TextView R.id.name /&gt;</code>
     */
    private TextView categoryNameView;

    private View dividerView;

    /**
     * The flag is always cleared, but the button and adapter are updated only while the views are
     * still valid.
     */
    private void resetDownloadButton() {
        downloading = false;
        if (isViewValid()) {
            rightButton.setText(R.string.label_download);
            adapter.setEnabled(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        
        app = ArticleAppData.getInstance2();

        setTitle(getString(R.string.title_download_manager));
        
        rightButton.setVisibility(View.VISIBLE);
        
        // If a download is already running when the screen opens, the button reads cancel, a toast
        // says so, and the adapter is disabled two steps below.
        if (OfflineManager.isDownloading()) {
            downloading = true;
            rightButton.setText(R.string.label_cancel);
            ViewUtils.showToast(DownloadActivity.this, R.string.toast_downloading);
        } else {
            downloading = false;
            rightButton.setText(R.string.label_download);
        }
        
        rightButton.setCompoundDrawablePadding(4);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.offline_down, 0);
        rightButton.setOnClickListener(clickListener);

        // This activity is registered as a listener with OfflineManager; the callbacks below reset
        // the button when a download ends.
        OfflineManager.getInstance((Context) this).addListener(this);

        adapter.setEnabled(!OfflineManager.isDownloading());

        listView.setOnItemClickListener(new DownloadItemClickListener(this));

        categoryHeader = findViewById(R.id.category_header);
        categoryNameView = (TextView)categoryHeader.findViewById(R.id.name);
        dividerView = findViewById(R.id.divider);
    }

    @Override
    public void onDownloadProgress(String tip) {

    }

    void logCategoryEvent(String event) {
        EventLogger.logEvent(this, "category_nav", event);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        Resources res = getResources();
        // Icons and colors are swapped by nightMode, but only when resources are available.
        if (res != null) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                    nightMode ? R.drawable.offline_down_night : R.drawable.offline_down, 0);
            ViewUtils.setBackgroundResource(categoryHeader, 
                    nightMode ? R.drawable.category_list_header_bg_night : R.drawable.category_list_header_bg);
            categoryNameView.setTextColor(res.getColor(nightMode ? R.color.default_text_night : R.color.default_text));
            dividerView.setBackgroundColor(res.getColor(nightMode ? R.color.subscribe_line_color_night : R.color.subscribe_line_color));
        }
    }
    
    /**
     * 创建CategoryListAdapter
     */
    @Override
    CategoryListAdapter createAdapter() {
        
        return new CategoryListAdapter(this, loader, categories, false, true);
        
    }

    /*
     * 保存已标记的频道
     */
    @Override
    void saveCategories() {
        // Nothing is written unless the adapter reports a change. For example, categories A
        // (dirty), B and C (dirty) give the id set {A.key, C.key}. If nothing is dirty, the set is
        // empty, which clears the marks.
        if (adapter.isChanged()) {
            HashSet ids = new HashSet();
            for (CategoryItem c : (List<CategoryItem>) categories) {
                if (c.dirty) {
                    ids.add(c.key);
                }
            }
            
            categoryManager.setMarkedIds(ids);
        }
    }

    @Override
    List loadCategories() {
        return categoryManager.getVisibleCategories();
    }
    
    /*
     * 下载完成
     */
    @Override
    public void onDownloadCompleted() {
        resetDownloadButton();
    }

    /*
     * 下载取消
     */
    @Override
    public void onDownloadCanceled() {
        resetDownloadButton();
    }
    
    /*
     * 下载失败
     */
    @Override
    public void onDownloadFailed() {
        resetDownloadButton();
    }
    
    @Override
    public void onDownloadPaused() {
    
    }

    /*
     * 下载离线类目
     */
    void loadOfflineCategories() {
        
        // 当前主界面
        final MainActivity act = app.getActivityRef();
        
        // Without a current main activity nothing happens, and the downloading flag and adapter
        // stay as they were.
        if (act != null) {
            
            downloading = true;
            adapter.setEnabled(false);
            
            ArrayList<String> cids = new ArrayList<String>();
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<Integer> types = new ArrayList<Integer>();
            
            // The three lists stay empty unless the main activity is an ArticleHostActivity that
            // fills them.
            if (act instanceof ArticleHostActivity) {
                ((ArticleHostActivity) act).updateFragmentData(60, 
                        cids, names, types);
            }
            
            List cis = categoryManager.getMarkedCategories();
            
            // The count is read before saveCategories runs, so it reflects the marks stored before
            // this save. For example, 3 marked categories log "offline_category_count_3", and a
            // count of 0 logs nothing.
            int cnt = (cis != null) ? cis.size() : 0;
            
            if (cnt > 0) {
                
                // for statistics
                logCategoryEvent("offline_category_count_" + cnt);
            }
            
            saveCategories();
            
            // The ids, names and types lists are passed as one batch to the manager belonging to
            // the main activity.
            OfflineManager.getInstance(act).addItems(cids, names, types);
            
            finishEditing();
            
        }
    }

    /**
     * The marked categories are queued; the list stays locked and the button now reads cancel,
     * as it does when the screen opens during a download.
     */
    void finishEditing() {
        rightButton.setText(R.string.label_cancel);
    }

    /*
     * 开始离线下载
     */
    void startOfflineDownload() {
        logCategoryEvent("offline_confirm");
        
        // 当前没有网络
        if (!NetworkUtils.isNetworkAvailable(DownloadActivity.this)) {
            ViewUtils.showToast(DownloadActivity.this, R.string.toast_category_no_connection);
            return;
        }
        
        // On a non-Wi-Fi connection, the download waits for the dialog's confirm button, whose
        // listener is given this activity. Cancel just closes the dialog. On Wi-Fi, loading starts
        // at once.
        if (!NetworkUtils.isWifiConnected(DownloadActivity.this)) {
            final AlertDialog.Builder builder = app.createDialogBuilder(DownloadActivity.this);
            builder.setMessage(R.string.dialog_for_offline_news);
            builder.setPositiveButton(getString(R.string.ss_confirm), new DownloadDialogClickListener(
                    this));
            builder.setNegativeButton(getString(R.string.ss_cancel), null);
            builder.show();
        } else {
            loadOfflineCategories();
        }
    }
    
}
