package com.miradex.iPushUi;

import android.content.DialogInterface;

final class MyDeviceFinishListener implements DialogInterface.OnClickListener {

	final MyDevice device;

	MyDeviceFinishListener(MyDevice myDevice) {
		this.device = myDevice;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Minimize: the app keeps running behind a notification and the home screen shows.
		new ExitHelper(this.device).notifyAndGoHome();
	}

}
