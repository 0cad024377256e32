/*
 * Handles taps in one page's grid. It resolves the item through that page's adapter and reports
 * its action id to the dialog's listener. It then either dismisses the dialog or, for the favorite
 * action at index 17, keeps the dialog open and relabels the item.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ss.android.article.base.R;

class DetailMoreItemClickListener implements AdapterView.OnItemClickListener {

	DetailMoreItemClickListener(DetailMoreDialog dialog, DetailMoreAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Object o = adapter.getItem(pos);
		
		if (!(o instanceof DetailMoreItem)) {
			return;
		}
		
		DetailMoreItem item = (DetailMoreItem) o;
		View forIcon = null;
		
		// Only the favorite action receives its icon view, and only when favorites are supported;
		// every other action gets null.
		if (DetailMoreDialog.favorEnabled && item.actionId == 17) {
			forIcon = view.findViewById(R.id.icon);
		}
		
		dialog.actionListener.onActionClick(item.actionId, forIcon);
		
		// The favorite label follows the icon's selected state as it stands after the listener
		// returns, so any change the listener makes shows at once, and the dialog stays open.
		if (DetailMoreDialog.favorEnabled && item.actionId == 17) {
			if (forIcon != null) {
				TextView label = (TextView) view.findViewById(R.id.text);
				
				if (forIcon.isSelected()) {
					label.setText(dialog.context.getResources().getString(R.string.action_mz_unfavor));
				} else {
					label.setText(dialog.context.getResources().getString(R.string.action_mz_favor));
				}
			}
		} else {
			dialog.dismiss();
		}
	}
	
	final DetailMoreDialog dialog;
	final DetailMoreAdapter adapter;
}
