/*
 * Positive button of the download confirmation: reports the node's state through notifyState,
 * closes the prompt, then dismisses the download dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
	
	private final DownloadDialog dialog;
	
	ConfirmActionListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.notifyState();
		dialog.cancel();
		this.dialog.dismiss();
	}
	
}
