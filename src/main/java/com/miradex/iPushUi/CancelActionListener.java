/*
 * Negative button of the download confirmation: it cancels only the confirmation prompt and leaves
 * the download dialog open.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelActionListener implements DialogInterface.OnClickListener {
	
	private final DownloadDialog dialog;
	
	CancelActionListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
