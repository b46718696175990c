/*
 * Dialog button handler for the version info layout that only cancels the dialog, so no download
 * starts.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class VerInfoCancelDialogListener implements DialogInterface.OnClickListener {
	 VerInfoCancelDialogListener(final VerInfoLayout layout) {
        this.layout = layout;
    }
    
	/**
	 * Closes the dialog.
	 */
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
   }
    
    final VerInfoLayout layout;
}
