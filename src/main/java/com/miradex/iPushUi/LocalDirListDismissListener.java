/*
 * Dialog button handler that cancels the dialog whichever button was pressed; it makes no other
 * change.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class LocalDirListDismissListener implements DialogInterface.OnClickListener {

	final LocalDirList list;

	LocalDirListDismissListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
