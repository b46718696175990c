package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miradex.iPushApi.AppState;

/**
 * Passes the data string, minus its first 8 characters, to the owning MyDevice, then sets
 * AppState.appsChanged.
 */
final class DeviceDataReceiver extends BroadcastReceiver {
	
	final MyDevice device; // outer this

	DeviceDataReceiver(MyDevice device) {
		this.device = device;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// drop the 8-character scheme prefix of the data string
		String packageName = intent.getDataString().substring(8);
		MyDevice.onPackageRemoved(device, packageName);
		
		AppState.appsChanged = true;
	}
}
