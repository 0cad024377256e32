package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.common.util.AppLogger;

/**
 * Handles the URL input's done action and opens the URL in the in-app browser.
 */
class UrlEditorActionListener implements TextView.OnEditorActionListener {

    final DetailActivity activity;
    final EditText input;
    final Dialog dialog;

    UrlEditorActionListener(DetailActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // actionId 0 is EditorInfo.IME_NULL, the value passed for an enter-key press, so enter
        // works as well as done.
        if ((EditorInfo.IME_ACTION_DONE == actionId || actionId == 0)) {
            AppLogger.debug("DetailActivity", "action id is " + actionId);
            final String url = input.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                String realUrl;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    realUrl = url;
                } else {
                    realUrl = "http://" + url;
                }
                activity.openBrowser(realUrl, true);
            }
            // The dialog closes even when the field is empty; nothing is opened then.
            dialog.dismiss();
        }
        // Returns true for every action id, so the field's default editor handling never runs.
        return true;
    }

}
