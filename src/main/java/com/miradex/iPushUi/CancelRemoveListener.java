/*
 * Dialog button handler that only cancels the dialog, so the checked items of the window are kept.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelRemoveListener  implements DialogInterface.OnClickListener  {
	public final void onClick(DialogInterface dialog, int id) {  
       dialog.cancel();
    }
    
    final msgWin win;

    CancelRemoveListener(final msgWin win) {
    	this.win = win;
    }
}
