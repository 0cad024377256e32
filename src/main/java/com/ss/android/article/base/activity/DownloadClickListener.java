/*
 * Handles DownloadActivity's download button. It is ignored while a download runs; otherwise it
 * saves the category choices and starts an offline download only if at least one category is
 * checked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

import java.util.List;

class DownloadClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public void onClick(View button) {
        if (!this.activity.downloading) {
            this.activity.saveCategories();
            List checkedCategories = this.activity.categoryManager.getCheckedCategories();
            // A null or empty checked list shows a toast instead.
            if (checkedCategories == null || checkedCategories.isEmpty()) {
                ViewUtils.showToast(this.activity, R.string.toast_empty_category);
            } else {
                this.activity.startOfflineDownload();
            }
        }
    }
}
