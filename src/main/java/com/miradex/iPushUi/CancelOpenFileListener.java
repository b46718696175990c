package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelOpenFileListener implements DialogInterface.OnClickListener {
	 public final void onClick(DialogInterface dialog, int id) {
         // This only dismisses the dialog, and the pending file is not opened.
         dialog.cancel();
	 }
	    
	 final msgWin win;
	    
	 CancelOpenFileListener(final msgWin win) {
		 this.win = win; 
	 }
}
