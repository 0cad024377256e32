/*
 * Click listener that dismisses its dialog; the dialog attaches it to the empty overlay and to the
 * cancel button.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DetailMoreDismissListener implements View.OnClickListener {
	
	DetailMoreDismissListener(DetailMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	final DetailMoreDialog dialog;
}
