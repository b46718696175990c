/*
 * Dialog confirm handler that removes the window's checked items and closes the dialog, keeping
 * the window itself open.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmRemoveListener implements DialogInterface.OnClickListener  {
	public final void onClick(DialogInterface dialog, int id) {
        msgWin.removeCheckedItems(win);
        dialog.cancel();
   }
    
   final msgWin win;
   
   ConfirmRemoveListener(final msgWin win) {
	   this.win = win; 
   }
}
