/*
 * Dialog click listener whose handler is empty, so pressing its button runs no code of its own.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class MyDeviceNoOpListener implements DialogInterface.OnClickListener {

	final MyDevice device;

	MyDeviceNoOpListener(MyDevice myDevice) {
		this.device = myDevice;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
	}

}
