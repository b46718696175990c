/*
 * Confirms cancelling: asks the details dialog's service to cancel all downloads, closes the
 * prompt, then hides the details dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	
	private final DownloadDetailsDialog dialog;
	
	CancelDownloadListener(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.downloadService.cancelAll();
		dialog.cancel();
		this.dialog.hide();
	}
	
}
