package com.miradex.iPushUi;

import android.view.View;

/**
 * First action button: runs onActionClick on the details dialog.
 */
final class FirstActionClickListener implements View.OnClickListener {
	
	private final DownloadDetailsDialog dialog;
	
	FirstActionClickListener(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		DownloadDetailsDialog.onActionClick(this.dialog);
	}
	
}
