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
		// Broadcasts are ignored while AppState.recordDetailsOpen is set.
		if (AppState.recordDetailsOpen) {
			return;
		}
		
		Bundle bundle = intent.getExtras();
		this.view.selectedDevIds = bundle.getStringArrayList("LockDevList");
		// A non-empty device list re-pushes the selected record; an empty one shows a hint.
		if (this.view.selectedDevIds.size() > 0) {
			this.view.pushFileMore();
		} else {
			this.view.showHintToast();
		}
	}
	
}
