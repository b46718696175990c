package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmClearListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int id) {
		// The download folder is opened, then the dialog and the window are closed.
		msgWin.openDownloadFolder(win);
		dialog.cancel();
		win.finish();
	}
	   
	final msgWin win;
	    
	ConfirmClearListener(final msgWin win) {
		this.win = win; 
	}
}
