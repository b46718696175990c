package com.miradex.iPushUi;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WaitDialogKeyListener implements DialogInterface.OnKeyListener {

	final WaitDialog waitDialog; // outer this

	WaitDialogKeyListener(WaitDialog waitDialog) {
		this.waitDialog = waitDialog;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		// when a key is pushed, dismiss the dialog
		waitDialog.progressDialog.dismiss();
		// Returns false so the key event still reaches default handling after the dismiss.
		return false;
	}
}
