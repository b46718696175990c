/*
 * Once the channel server is ready, stores it on MyDevice and starts the LAN service. It then
 * copies the trust-manager setting onto the device channel, registers each device in
 * AppState.trustedDevices with that channel, and syncs shared folders from local storage.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushApi.DeviceEntry;
import com.miradex.iPushApi.LocalDataStore;
import com.miradex.iPushServer.ChannelServer;

import java.util.List;

final class TrustListLoader implements ChannelReadyListener {

	final MyDevice device; // outer this
	
	private TrustListLoader(MyDevice device) {
		this.device = device;
	}

	TrustListLoader(MyDevice device, byte b) {
		this(device);
	}
	
	@Override
	public final void onConnected(ChannelServer channelServer) {
		// The lines below read device.channelServer, so it is stored first.
		device.channelServer = channelServer;
		MyDevice.startLanService(device);			
		if (device.appSettings.isTrustManagerEnabled()) {
			device.channelServer.getDevChannel().setTrustEnabled(true);
		} else {
			device.channelServer.getDevChannel().setTrustEnabled(false);
		}
		for (DeviceEntry item : (List<DeviceEntry>) AppState.trustedDevices) {
			device.channelServer.getDevChannel().addTrustyDevice(
					item.getDeviceId(), item.getName(), item.getType());
		}
		LocalDevInfo.syncSharedFolders(new LocalDataStore(device), channelServer);
	}
}
