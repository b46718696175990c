package com.miradex.iPushUi;

import android.view.View;

final class LocalDirListSyncClickListener implements View.OnClickListener {

	final LocalDirList environment;

	LocalDirListSyncClickListener(LocalDirList localDirList) {
		this.environment = localDirList;
	}

	@Override
	public final void onClick(View view) {
		// With a set device id the checked files go straight to it; otherwise the devices are chosen
		// first.
		if (this.environment.deviceId != null) {
			this.environment.pushSelectedToDevice();
		} else {
			this.environment.pendingCount = this.environment.countSelectedFiles();
			// A count of -1 means a folder is checked, and the send only starts otherwise.
			if (this.environment.pendingCount == -1) {
				this.environment.showSelectHint();
			} else {
				this.environment.preferences.markDone();
				this.environment.selectPushDevices();
			}
		}
	}

}
