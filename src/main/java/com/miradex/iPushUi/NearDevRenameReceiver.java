package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushServer.DevNode;

final class NearDevRenameReceiver extends BroadcastReceiver {

	final NearDev owner; // outer this

	NearDevRenameReceiver(NearDev owner) {
		this.owner = owner;
	}
	
	/**
	 * Renames the stored node in place, then updates its item before refreshing the list.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		String devID = bundle.getString("DevID");
		String newDevName = bundle.getString("DevNewName");

		// get the DevNode according to devID
		DevNode node = AppState.findDevice(devID);
		// Unknown device IDs are ignored, and no node is created for them.
		if (node != null) {
			// set the new name
			node.setName(newDevName);
			// update the device item
			owner.updateTrustedNickname(node);
			// refresh the list
			owner.refreshList();
		}
	}
}
