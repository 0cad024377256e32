/*
 * Extends the shared main activity with two hooks. Each visible feed row that has an article
 * counts as an impression under the current category. Opening an image builds one share dialog on
 * first use and reuses it afterwards.
 */
package com.ss.android.article.c1007news;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.ShareAction;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.app.ShareDialog;
import com.ss.android.newmedia.app.ShareDialogLoader;

import java.util.List;

/**
 * The launcher screen: the shared main activity, with what this app does when the feed shows its
 * items and when an essay image is opened large.
 */
public class MainActivity extends com.ss.android.article.base.activity.MainActivity {

    private ShareDialog imageDialog;

    @Override
    public void onListItemsVisible(List items) {
        ArticleAppData appData = ArticleAppData.getInstance2();
        String category = getCurrentCategory();
        for (Object item : items) {
            ArticleItem row = (ArticleItem) item;
            // Rows without an article are skipped, so no impression is recorded for them.
            if (row.article != null) {
                appData.recordImpression(category, row.article.groupId);
            }
        }
    }

    @Override
    public void showShareDialog(String url, String urlList) {
        // Does nothing for an empty URL, while the activity is finishing, or while the dialog is
        // already showing.
        if (!StringUtils.isEmpty(url) && !isFinishing() && (imageDialog == null || !imageDialog.isShowing())) {
            if (imageDialog == null) {
                ShareAction shareAction = new ShareAction(this);
                imageDialog = new ShareDialog(this, shareAction);
                imageDialog.setLoader(new ShareDialogLoader(this, imageLoader, shareAction, imageDialog, imageDialog));
            }
            // Content is set before show, so the dialog opens on this image, and onShown follows
            // once it is shown.
            imageDialog.setContent(url, urlList);
            imageDialog.show();
            imageDialog.onShown();
        }
    }
}
