package com.miradex.iPushUi;

import android.content.DialogInterface;

final class NearDevClearListener implements DialogInterface.OnClickListener {

	final NearDev owner; // outer this

	NearDevClearListener(NearDev owner) {
		this.owner = owner;
	}
	
	/**
	 * Opens the trust manager before cancelling, whichever button was pressed.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// open the trust manager
		owner.openTrustManager();
		// cancel the dialog
		dialog.cancel();
	}
}
