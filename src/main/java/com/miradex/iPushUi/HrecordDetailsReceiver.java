package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class HrecordDetailsReceiver extends BroadcastReceiver
{
	final HrecordDetailsView view;
	
	HrecordDetailsReceiver(HrecordDetailsView view)
	{
		this.view = view;
	}
	
	/**
	 * The "LockDevList" list is stored on the view before branching, so both callbacks see it. An
	 * empty list goes to showNoDeviceToast.
	 */
	public final void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		this.view.selectedDevIds = bundle.getStringArrayList("LockDevList");

		if (this.view.selectedDevIds.size() > 0)
		{
			this.view.pushToSelectedDevices();
		}
		else
		{
			this.view.showNoDeviceToast();
		}
	}
}
