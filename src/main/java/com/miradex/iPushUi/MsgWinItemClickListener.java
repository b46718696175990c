package com.miradex.iPushUi;

import android.view.View;
import android.widget.ImageView;

/**
 * Listener handler class for the file selection buttons inside the information items.
 * 
 * Adds or removes the file to the selection list.
 */
final class MsgWinItemClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) { 
		// The icon and the selection flag are flipped together, so the row always matches the
		// list.
		if (adapter.selection.isItemChecked(index) == true) {
			icon.setImageResource(R.drawable.not_selected); 
			adapter.selection.setItemChecked(index, false);
		} else {
			icon.setImageResource(R.drawable.selected); 
			adapter.selection.setItemChecked(index, true);
		}
	}
	
	private final ItemAdapter adapter;
	private final int index;
	private final ImageView icon;
	
	MsgWinItemClickListener(final ItemAdapter adapter, final int index,
			final ImageView icon) {
		this.adapter = adapter;
		this.index = index;
		this.icon = icon;
	}
}
