package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmFinishListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int id) {
		// Failed items are cleared and transfers reset before the window finishes.
		msgWin.access$2000(win);
		msgWin.access$2100(win);
		dialog.cancel();
		win.finish();     
	 }
	   
	 final msgWin win;
	    
	 ConfirmFinishListener(final msgWin wObj) {
		 this.win = wObj; 
	 }
}
