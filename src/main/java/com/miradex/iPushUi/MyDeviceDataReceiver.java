/*
 * Broadcast receiver that passes a package name to MyDevice.onPackageAdded and sets the
 * AppState.appsChanged flag.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miradex.iPushApi.AppState;

final class MyDeviceDataReceiver extends BroadcastReceiver {

	final MyDevice device;

	MyDeviceDataReceiver(MyDevice myDevice) {
	
		this.device = myDevice;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The first eight characters of the data string are dropped; a "package:" scheme prefix is
		// exactly eight characters long.
		String packageName = intent.getDataString().substring(8);
		MyDevice.onPackageAdded(this.device, packageName);
		AppState.appsChanged = true;
	}

}
