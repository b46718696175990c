/*
 * Closes a SysConfig dialog when its cancel button is pressed, without changing any setting.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

/* dialog cancel handler */
final class SysConfigCancelListener implements DialogInterface.OnClickListener {
	/* pop-up window's parent */
	final SysConfig owner;

	/* constructor */
	SysConfigCancelListener(SysConfig config) {
		owner = config;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
