/*
 * Maps action-menu codes to detail-screen actions. Code 1 marks the article favorite and 2 unmarks
 * it. Code 3 reports the current article, but only if one exists. Any other code does nothing.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.menu.ActionMenu;
import com.ss.android.common.menu.ActionMenuListener;

class DetailActionListener implements ActionMenuListener {

    final DetailActivity activity;

    DetailActionListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(final ActionMenu menu, final int position, final int action) {
        if (action == 1) {
            activity.setFavorite(true);
        } else if (action == 2) {
            activity.setFavorite(false);
        } else if (action == 3 && activity.getCurrentArticle() != null) {
            activity.reportArticle(activity.getCurrentArticle());
        }
    }

}
