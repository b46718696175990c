package com.miradex.iPushUi;

import android.content.DialogInterface;

final class LocalDirListCancelListener implements DialogInterface.OnClickListener {

	final LocalDirList list;

	LocalDirListCancelListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The list's selection is cleared first, then the dialog is cancelled.
		LocalDirList.clearSelection(this.list);
		dialog.cancel();
	}

}
