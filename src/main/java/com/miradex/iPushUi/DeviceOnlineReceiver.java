package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushServer.DevNode;

final class DeviceOnlineReceiver extends BroadcastReceiver {

	final MyDevice device; // outer this

	DeviceOnlineReceiver(MyDevice device) {
		this.device = device;
	}

	/**
	 * Handles "online" and "offline" callbacks; any other CallBackFun leaves changed false and
	 * changes nothing.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// get the identifier
		String action = bundle.getString("CallBackFun");
		// get network channel type
		int channelType = bundle.getInt("Channel");
		// DevNode object
		DevNode node = bundle.getParcelable("DevNode");

		boolean changed = false;
		if (action.equals("online")) {
			/*
			 * set the device's icon according to its device type
			 */
			int devType = node.getType();
			
			// Device type codes not listed here fall through to the default nearby-device icon.
			if (devType == DeviceType.DeviceTypePhone.getCode()
					|| devType == DeviceType.DeviceTypePhoneAndroid.getCode()
					|| devType == DeviceType.DeviceTypePhoneIphone.getCode()
					|| devType == DeviceType.DeviceTypePhoneWindows.getCode())
				node.setIcon(R.drawable.phone);
			else if (devType == DeviceType.DeviceTypePad.getCode()
					|| devType == DeviceType.DeviceTypePadAndroid.getCode()
					|| devType == DeviceType.DeviceTypePadIpad.getCode())
				node.setIcon(R.drawable.pad);
			else if (devType == DeviceType.DeviceTypePc.getCode()
					|| devType == DeviceType.DeviceTypePcLinux.getCode()
					|| devType == DeviceType.DeviceTypePcWindows.getCode()
					|| devType == DeviceType.DeviceTypePcMac.getCode())
				node.setIcon(R.drawable.pc);
			else if (devType == DeviceType.DeviceTypeNotebook.getCode()
					|| devType == DeviceType.DeviceTypeNotebookChrome.getCode()
					|| devType == DeviceType.DeviceTypeNotebookMac.getCode()
					|| devType == DeviceType.DeviceTypeNotebookWindows.getCode())
				node.setIcon(R.drawable.deskpc);
			else if (devType == DeviceType.DeviceTypeTV.getCode())
				node.setIcon(R.drawable.stb);
			else
				node.setIcon(R.drawable.nearby_device_default);
			
			// Set for every online node, whichever channel it arrived on.
			node.setLanEnable(true);

			/*
			 * While a trusty device is on line, switch the trust status to true
			 */
			node.setSelectable(false);
			// Trust is only ever set to true here, for IDs in the share list; other nodes keep the
			// trust they arrived with.
			if (AppState.containsTrustedDevice(node.getDeviceID())) {
				node.setTrust(true);
			}
			/*
			 * while the channel type is LAN, and it's online, add the node to
			 * LAN device repository while it's WIFI, add the node to WIFI device
			 * repository.
			 */
			if (channelType == NetChannelType.NETChannelLan.getCode()) {
				changed = AppState.addDevice(node);
			} else {
				// Any channel other than LAN goes to the pending repository.
				changed = AppState.addPendingDevice(node);
			}
		} else if (action.equals("offline")) {
			// Offline removal uses the same LAN or pending split as online, keyed by device ID
			// only.
			if (channelType == NetChannelType.NETChannelLan.getCode()) {
				changed = AppState.removeDevice(node.getDeviceID());
			} else {
				changed = AppState.removePendingDevice(node.getDeviceID());
			}
		}
		// broadcastOnlineEvent runs only when the add or remove call returned true.
		if (changed)
			MyDevice.broadcastOnlineEvent(device, channelType);
	}
}
