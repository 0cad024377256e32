/*
 * Handles taps on report reason options as a single-choice group kept in
 * ReportActivity.optionGroup, reading the option index from each view's Integer tag and storing it
 * in selectedIndex.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.util.StringUtils;

class ReportOptionClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportOptionClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        // Tapping the selected option again clears the choice through resetSelection.
        if (v.isSelected()) {
            activity.resetSelection();
            return;
        }
        for (View vv: activity.optionGroup) {
            vv.setSelected(false);
        }
        // The view was unselected at this point, so this always selects it.
        v.setSelected(!v.isSelected());
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            index = (Integer) tag;
        }
        // A view without an Integer tag is left selected, but it changes neither selectedIndex nor
        // the input state.
        if (index >= 0) {
            activity.selectedIndex = index;
            // Index 0 needs typed text: the input is shown and focused with the keyboard, and
            // submit is enabled only once text is present. Other indexes hide the input and the
            // keyboard and enable submit at once.
            if (activity.selectedIndex == 0) {
                activity.contentEditText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(activity.contentEditText.getText().toString())) {
                    activity.submitButton.setEnabled(false);
                } else {
                    activity.submitButton.setEnabled(true);
                }
                activity.contentEditText.requestFocus();
                activity.inputMethodManager.showSoftInput(activity.contentEditText, 0);
                activity.scrollToBottom();
            } else {
                activity.contentEditText.setVisibility(View.GONE);
                activity.submitButton.setEnabled(true);
                activity.contentEditText.clearFocus();
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.contentEditText.getWindowToken(), 0);
            }
        }
    }
}
