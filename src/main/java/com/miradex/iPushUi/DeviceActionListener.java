/*
 * Dialog button listener that passes the owning MyDevice to MyDevice.runExitTask, whichever button
 * was pressed.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DeviceActionListener implements DialogInterface.OnClickListener {

	final MyDevice device; // outer this
	
	DeviceActionListener(MyDevice device) {
		this.device = device;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyDevice.runExitTask(device);
	}
}
