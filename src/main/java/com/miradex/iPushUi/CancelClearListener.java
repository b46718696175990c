/*
 * Dialog button handler that only cancels the dialog it was clicked in, leaving the window
 * untouched.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelClearListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
	}
	    
	final msgWin win;
	    
	CancelClearListener(final msgWin win) {
		this.win = win; 
	}
}
