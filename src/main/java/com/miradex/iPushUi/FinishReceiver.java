/*
 * Broadcast receiver that finishes the owning MyDevice activity on any intent it receives,
 * ignoring the intent's contents.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

	final MyDevice device; // outer this 

	FinishReceiver(MyDevice device) {
		this.device = device;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		device.finish();
	}
}
