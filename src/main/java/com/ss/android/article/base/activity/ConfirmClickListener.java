package com.ss.android.article.base.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DetailActivity activity;

    ConfirmClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The confirm button of the large-image hint: images are then always loaded large (image
     * mode 1).
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appData.setLoadImage(1);
    }

}
