/*
 * Dialog confirm handler that opens the window's pendingText file, then cancels the dialog and
 * finishes the window, in that order.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

import com.miradex.iPushApi.FileUtils;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener  {
	public final void onClick(DialogInterface dialog, int id) {
		FileUtils.openFile(win, win.pendingText);
		dialog.cancel();
		win.finish();
	}

	final msgWin win;
	
	ConfirmDeleteListener(final msgWin win) {
		this.win = win;
	}
}
