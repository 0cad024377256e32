package com.ss.android.article.base.activity;

import android.content.DialogInterface;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    ClearHistoryClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog closes first, then the setting is written and reloaded, then the layout is
     * refreshed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.appData.updateSetting(activity.appContext, true);
        activity.reloadSettings(false);
        activity.updateLayoutState(true, 4, false);
    }

}
