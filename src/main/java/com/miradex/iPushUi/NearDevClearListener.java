package com.miradex.iPushUi;

import android.content.DialogInterface;

final class NearDevClearListener implements DialogInterface.OnClickListener {

	final NearDev owner; // outer this

	NearDevClearListener(NearDev outerThis) {
		owner = outerThis;
	}
	
	/**
	 * Rebuilds the device list before cancelling, whichever button was pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// rebuild the device list
		NearDev.rebuildDeviceList(owner);
		// cancel the dialog
		dialog.cancel();
	}
}
