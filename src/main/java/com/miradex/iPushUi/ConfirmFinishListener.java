/*
 * Dialog confirm handler that detaches the window's listeners and then stops its started
 * transfers, before closing the dialog and finishing the window.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmFinishListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int id) {
		msgWin.detachListeners(win);
		msgWin.stopStartedTransfers(win);
		dialog.cancel();
		win.finish();     
	 }
	   
	 final msgWin win;
	    
	 ConfirmFinishListener(final msgWin win) {
		 this.win = win; 
	 }
}
