/*
 * Recomputes the remaining-character count after every edit of the report text and writes it into
 * the counter view that was handed in; only afterTextChanged does any work.
 */
package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Keeps the report text dialog's counter showing how many of the 140 characters are left.
 */
class ReportCountWatcher implements TextWatcher {
    final DetailActivity activity;
    final TextView leftNumber;

    ReportCountWatcher(DetailActivity activity, TextView leftNumber) {
        this.activity = activity;
        this.leftNumber = leftNumber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is 140 minus the current length, so 25 typed characters show 115.
        leftNumber.setText(String.valueOf(140 - s.length()));
    }
}
