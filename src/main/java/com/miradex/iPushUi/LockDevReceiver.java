package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushApi.AppState;

final class LockDevReceiver extends BroadcastReceiver {
	
	private final HistoricalRecordsView view;
	
	LockDevReceiver(HistoricalRecordsView view) {
		this.view = view;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored while AppState.loggedIn is set.
		if (AppState.loggedIn) {
			return;
		}
		
		Bundle bundle = intent.getExtras();
		this.view.selectedDevIds = bundle.getStringArrayList("LockDevList");
		// An empty device list refreshes with a confirmation instead of a plain refresh.
		if (this.view.selectedDevIds.size() > 0) {
			this.view.refreshView();
		} else {
			this.view.refreshViewWithConfirm();
		}
	}
	
}
