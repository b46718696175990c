package com.miradex.iPushUi;

import android.view.View;

/**
 * Second action button: runs onCloseClick on the details dialog.
 */
final class SecondActionClickListener implements View.OnClickListener {
	
	private final DownloadDetailsDialog dialog;
	
	SecondActionClickListener(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		DownloadDetailsDialog.onCloseClick(this.dialog);
	}
	
}
