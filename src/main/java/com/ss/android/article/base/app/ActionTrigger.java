/*
 * Wraps one ArticleAppData so that the detail page can bump its dislike-dialog counter; each call
 * to trigger adds exactly one.
 */
package com.ss.android.article.base.app;

import com.ss.android.article.base.ArticleAppData;

/**
 * Fired by the detail page when the article information asks for it: counts one more reason to
 * offer the "dislike reading" tip, which ArticleAppData makes due after two.
 */
public class ActionTrigger {
    private final ArticleAppData appData;

    public ActionTrigger(ArticleAppData appData) {
        this.appData = appData;
    }

    public void trigger() {
        appData.incrementDislikeDialogCount();
    }
}
