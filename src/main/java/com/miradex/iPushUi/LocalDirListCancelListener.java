package com.miradex.iPushUi;

import android.content.DialogInterface;

final class LocalDirListCancelListener implements DialogInterface.OnClickListener {

	final LocalDirList list;

	LocalDirListCancelListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The checked files are deleted first, then the dialog is cancelled.
		this.list.deleteSelectedFiles();
		dialog.cancel();
	}

}
