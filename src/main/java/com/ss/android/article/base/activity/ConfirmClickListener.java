package com.ss.android.article.base.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    ConfirmClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Records the choice as 1 whatever button index is passed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appData.setDialogChoice(1);
    }

}
