/*
 * Empties the given text field when the clear control is tapped; onClick never reads the stored
 * activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {

    final DetailActivity activity;
    final EditText input;

    ClearInputClickListener(DetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(final View view) {
        input.setText("");
    }

}
