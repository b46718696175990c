package com.miradex.iPushUi;

import android.content.DialogInterface;

final class MyDeviceFinishListener implements DialogInterface.OnClickListener {

	final MyDevice device;

	MyDeviceFinishListener(MyDevice myDevice) {
		this.device = myDevice;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Any button on this dialog finishes the MyDevice screen.
		this.device.finish();
	}

}
