package com.miradex.iPushUi;

import android.content.DialogInterface;

final class LocalDirListFileMenuListener implements DialogInterface.OnClickListener {

	final LocalDirList list;
	private final String path;

	LocalDirListFileMenuListener(LocalDirList localDirList, String path) {
		this.list = localDirList;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// which is the chosen item's index: 0 pushes to chosen devices, 1 sends by Bluetooth,
		// 2 shares and 3 cancels.
		case 0:
			this.list.pushState.markReady();
			// The path is stored under FilePath before the devices are chosen.
			this.list.pushState.put("FilePath", this.path);
			this.list.selectPushDevices();
			break;
		case 1:
			this.list.pushSingleFile(this.path);
			break;
		case 2:
			this.list.shareFile(this.path);
			break;
		case 3:
			dialog.cancel();
			break;
		default:
			break;
		}
	}

}
