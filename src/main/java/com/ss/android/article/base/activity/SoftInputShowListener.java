/*
 * Opens the soft keyboard for the dialog's text field when the dialog is shown.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SoftInputShowListener implements DialogInterface.OnShowListener {

    final DetailActivity activity;

    final EditText input;

    SoftInputShowListener(DetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requested on show, once the field belongs to the displayed dialog window; flag 0 makes
        // this a plain request.
        inputMethodManager.showSoftInput(input, 0);
    }

}
