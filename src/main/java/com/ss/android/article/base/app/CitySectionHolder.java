package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

/**
 * Views of a section header, and the night mode its colors were last set for.
 */
class CitySectionHolder {
    public View background;
    public TextView title;
    public boolean nightMode = false;
}
