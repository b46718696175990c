package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the per-item dialog for the tapped row; position indexes the dialog's lists.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	private final DownloadDetailsDialog dialog;
	
	ItemClickListener(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		DownloadDetailsDialog.showItemDialog(this.dialog, position);
	}
	
}
