/*
 * Opens the item dialog for a tapped row of the details list, passing only the row position; the
 * row id is not used.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	private final DownloadDetailsDialog dialog;
	
	ItemClickListener(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadDetailsDialog.showItemDialog(this.dialog, position);
	}
	
}
