package com.miradex.iPushUi;

import android.content.DialogInterface;

final class LocalDirListFileMenuListener implements DialogInterface.OnClickListener {

	final LocalDirList list;
	private final String path;

	LocalDirListFileMenuListener(LocalDirList localDirList, String string) {
		this.list = localDirList;
		this.path = string;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// which is the chosen item's index: 0 sends, 1 renames, 2 deletes and 3 cancels.
		case 0:
			this.list.preferences.edit();
			// The path is stored under FilePath before the send task starts.
			this.list.preferences.putString("FilePath", this.path);
			LocalDirList.startSendTask(this.list);
			break;
		case 1:
			LocalDirList.renameFile(this.list, this.path);
			break;
		case 2:
			LocalDirList.deleteFile(this.list, this.path);
			break;
		case 3:
			dialog.cancel();
			break;
		default:
			break;
		}
	}

}
