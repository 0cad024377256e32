/*
 * Caches the views of one day-section header and the theme last applied to them.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class SectionViewHolder {
    public boolean themeNight = false;
    public TextView titleView;
    public TextView dayView;
    public View background;
    public View divider;

    public SectionViewHolder() {
    }
}
