package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/* refreshes the device list on an "update" callback */
final class NearDevUpdateReceiver extends BroadcastReceiver {

	final NearDev owner; // outer this
	
	NearDevUpdateReceiver(NearDev owner) {
		this.owner = owner;
	}
	
	/**
	 * Only the "update" callback refreshes the list; other CallBackFun values are ignored.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// Compared with equals on the received value, so it must be present.
		String cbFun = bundle.getString("CallBackFun");
		
		/* refresh the list on update */
		if (cbFun.equals("update")) {
			owner.refreshList();
		}
	}
}
