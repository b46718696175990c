/*
 * Dialog button handler that only cancels the dialog, so the window stays open and its transfers
 * keep running.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelFinishListener  implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
	}
	    
	final msgWin win;
	    
	CancelFinishListener(final msgWin win) {
		this.win = win; 
	}
}
