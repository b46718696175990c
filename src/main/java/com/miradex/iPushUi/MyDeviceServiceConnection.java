/*
 * Takes the download service's binder when MyDevice binds to it and keeps it as the device's
 * transferManager.
 */
package com.miradex.iPushUi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miradex.iPushServer.DownloadServiceBinder;

final class MyDeviceServiceConnection implements ServiceConnection {

	final MyDevice device;

	MyDeviceServiceConnection(MyDevice myDevice) {
		this.device = myDevice;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.device.transferManager = (DownloadServiceBinder) binder;
		// Pending tasks are cleared as soon as the binder arrives. A disconnect leaves
		// transferManager holding the old binder.
		this.device.transferManager.clearTasks();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
	}

}
