package com.ss.android.article.base.activity;

import android.content.DialogInterface;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    ClearHistoryClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The enable button of the interactive-comment hint: the dialog closes first, then the setting
     * is written, the page's comment layer turned on and the comments shown.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.appData.updateSetting(activity.context, true);
        activity.setDisableInfoLayer(false);
        activity.scrollToComments(true, 4, false);
    }

}
