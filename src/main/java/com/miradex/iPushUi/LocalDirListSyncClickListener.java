package com.miradex.iPushUi;

import android.view.View;

final class LocalDirListSyncClickListener implements View.OnClickListener {

	final LocalDirList list;

	LocalDirListSyncClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(View view) {
		// With a set device id the checked files go straight to it; otherwise the devices are chosen
		// first.
		if (this.list.deviceId != null) {
			this.list.pushSelectedToDevice();
		} else {
			this.list.pendingCount = this.list.countSelectedFiles();
			// A count of -1 means a folder is checked, and the send only starts otherwise.
			if (this.list.pendingCount == -1) {
				this.list.showSelectHint();
			} else {
				this.list.pushState.markDone();
				this.list.selectPushDevices();
			}
		}
	}

}
