package com.miradex.iPushUi;

import android.content.DialogInterface;

/**
 * Button listener for stopping in progress transfers.
 */
final class ItemDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Stops the corresponding transfer task.
     */
    @Override 
	public final void onClick(final DialogInterface dialog, int id) {
		// The transfer at the index fixed at construction is stopped, then the dialog closes.
		win.transferManager.stopNode(index);
		dialog.cancel();
   }
    
   final msgWin win;
   private final int index;
   
   ItemDeleteListener(final msgWin win, final int index) {
	   this.win = win; 
	   this.index = index;
   }
}
