/*
 * Toggles the checkbox of a tapped category row in DownloadActivity, and does nothing while a
 * download runs.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadActivity activity;

    DownloadItemClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.activity.downloading) {
            Object tag = view.getTag();
            // Rows whose tag is not a CategoryViewHolder are ignored.
            if (tag instanceof CategoryViewHolder) {
                CategoryViewHolder holder = (CategoryViewHolder) tag;
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        }
    }
}
