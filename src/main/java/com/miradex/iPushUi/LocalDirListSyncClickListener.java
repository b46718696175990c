package com.miradex.iPushUi;

import android.view.View;

final class LocalDirListSyncClickListener implements View.OnClickListener {

	final LocalDirList environment;

	LocalDirListSyncClickListener(LocalDirList localDirList) {
		this.environment = localDirList;
	}

	@Override
	public final void onClick(View view) {
		// A set device id turns this click into a cancel; otherwise it starts a new send.
		if (this.environment.deviceId != null) {
			LocalDirList.cancelSend(this.environment);
		} else {
			this.environment.pendingCount = this.environment.countSelectedFiles();
			// A count of -1 means nothing is selected, and the send only starts otherwise.
			if (this.environment.pendingCount == -1) {
				LocalDirList.showNoSelection(this.environment);
			} else {
				this.environment.preferences.clear();
				LocalDirList.startSendTask(this.environment);
			}
		}
	}

}
