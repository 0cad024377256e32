/*
 * Input filter that returns the incoming text itself for every edit and never uses the activity.
 */
package com.ss.android.article.base.activity;

import android.text.InputFilter;
import android.text.Spanned;

final class NoOpInputFilter implements InputFilter {

    final DetailActivity activity;

    NoOpInputFilter(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        return source;
    }

}
