/*
 * Opens the offline download screen from the category drawer, unless a download is already
 * running, in which case it only shows a toast. Nothing happens when the fragment is no longer
 * attached to an activity.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.OfflineManager;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class OfflineDownloadClickListener implements View.OnClickListener
{
    
    final CategoryFragment fragment;
    
    OfflineDownloadClickListener(CategoryFragment paramCategoryFragment)
    {
        fragment = paramCategoryFragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null)
        {
            // Checked at click time, so a second tap during a download never opens another
            // download screen.
            if (OfflineManager.isDownloading())
            {
                ViewUtils.showToast(activity, R.string.toast_downloading);
            } else
            {
                Intent intent = new Intent(activity, DownloadActivity.class);
                activity.startActivity(intent);
                // Slides in from the left, the same transition the fragment uses for the search
                // and subscribe screens.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        
    }

}
