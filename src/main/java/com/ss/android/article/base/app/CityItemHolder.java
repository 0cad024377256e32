/*
 * Row view holder; nightMode records the theme last applied, so colors are reset only when the
 * theme changes.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class CityItemHolder {
    public View background;
    public TextView name;
    public boolean nightMode = false;
}
