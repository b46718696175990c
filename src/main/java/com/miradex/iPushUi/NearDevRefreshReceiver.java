/*
 * Broadcast receiver that refreshes the owning NearDev's device list on any intent, without
 * reading the intent's extras or action.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NearDevRefreshReceiver extends BroadcastReceiver {

	final NearDev owner; // outer this

	NearDevRefreshReceiver(NearDev owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// refresh the list
		owner.refreshList();
	}
}
