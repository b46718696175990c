package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final ListPopupMenu popup; // outer this

	PopupItemClickListener(ListPopupMenu outerThis) {
		popup = outerThis;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int pos, long l) {
		// Forwards only the row position; the menu's listener must already be set.
		popup.listener.onItemSelected(pos);
	}
}
