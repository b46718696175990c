package com.miradex.iPushUi;

import android.os.AsyncTask;

import com.miradex.iPushApi.NetChannelType;

/**
 * Exit task of MyDevice: stops the file service and the LAN off the UI thread, then finishes
 * MyDevice, whose onDestroy unbinds and stops the services and ends the process.
 */
final class DeviceActionTask extends AsyncTask<Void, Void, Void> {

	final MyDevice device; // outer this

	DeviceActionTask(MyDevice device) {
		this.device = device;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		if (device.channelServer != null) {
			int channel = NetChannelType.NETChannelLan.getCode();
			device.channelServer.getDevChannel().stopFileService(channel);
			device.channelServer.getDevChannel().lanStop();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		device.finish();
	}
}
