/*
 * Forwards a click on a ListPopupMenu row to the menu's registered listener with the row position,
 * so setListener must run before any click.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final ListPopupMenu popup; // outer this

	PopupItemClickListener(ListPopupMenu popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		popup.listener.onItemSelected(position);
	}
}
