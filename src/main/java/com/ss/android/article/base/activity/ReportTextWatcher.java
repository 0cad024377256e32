/*
 * Keeps the submit button state in step with the report text while the typed-text option, index 0,
 * is selected.
 */
package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ss.android.common.util.StringUtils;

class ReportTextWatcher implements TextWatcher {

    final ReportActivity activity;

    ReportTextWatcher(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For other options, submit stays as the option click left it; the check reads the edit
        // text itself rather than s.
        if(activity.selectedIndex == 0) {
            if(StringUtils.isEmpty(activity.contentEditText.getText().toString())) {
                activity.submitButton.setEnabled(false);
            } else {
                activity.submitButton.setEnabled(true);
            }
        }
    }
}
