/*
 * Holds an activity allowance read from the loader's articleConfig at construction. isRemaining,
 * isDisabled and isClosed all return true exactly when that allowance is zero.
 */
package com.ss.android.article.base.app;

public class ListItemState {
    public int position;
    public long timestamp;
    public long lastTime;
    public int remaining;

    final ActivityCountLoader article;

    public ListItemState(ActivityCountLoader article) {
        this.article = article;
        // This is a snapshot: later config changes are not seen unless remaining is assigned
        // again.
        int activity = this.article.articleConfig.getAllowAppActivity();
        this.remaining = activity;
        this.lastTime = 0L;
        this.remaining = article.articleConfig.getAllowAppActivity();
    }

    public boolean isRemaining() {
        boolean fullyRemaining = false;
        // True for zero only; any other value, including a negative one, gives false.
        if (remaining == 0) {
            fullyRemaining = true;
        }
        return fullyRemaining;
    }

    /**
     * The activity entry is off: the server allows no activity.
     */
    public boolean isDisabled() {
        return isRemaining();
    }

    public boolean isClosed() {
        return isRemaining();
    }
}
