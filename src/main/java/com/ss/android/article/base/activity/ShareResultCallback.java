/*
 * Share result callback that does nothing on success or cancel. On error it shows a toast with the
 * share-error string, adding ": " and the detail when detail is non-empty; errCode and msg are not
 * used.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.share.ShareCallback;

class ShareResultCallback implements ShareCallback {

    final DetailActivity activity;

    ShareResultCallback(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int errCode, final String msg, final String detail) {
        String errMsg = activity.getString(R.string.toast_qq_share_error);
        if (!StringUtils.isEmpty(detail))
            errMsg += ": " + detail;
        ViewUtils.showToast(activity, errMsg);
    }

}
