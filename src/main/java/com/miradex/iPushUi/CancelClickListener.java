package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final MyDevice device; // outer this
	
	CancelClickListener(MyDevice device) {
		this.device = device;
	}
	
	/**
	 * Marks the version note as shown first, then cancels the dialog, which fires any cancel
	 * listener.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//cancel the dialog
		device.appSettings.markVersionNoteShown();
		dialog.cancel();
	}
}
