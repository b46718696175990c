package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmOpenFolderListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int id) {
		// The download folder is opened, then the dialog and the window are closed.
		msgWin.openDownloadFolder(win);
		dialog.cancel();
		win.finish();
	}
	   
	final msgWin win;
	    
	ConfirmOpenFolderListener(final msgWin wObj) {
		this.win = wObj; 
	}
}
