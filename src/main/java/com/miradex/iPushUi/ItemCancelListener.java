/*
 * Dialog button handler that only cancels the dialog, so the item and its transfer stay as they
 * were.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ItemCancelListener implements DialogInterface.OnClickListener {
	  public final void onClick(DialogInterface dialog, int id) {         
	      dialog.cancel();
	  }
	    
	  final msgWin win;
	  
	  ItemCancelListener(final msgWin win) {
		  this.win = win;  
	  }
}
