/*
 * Dialog button handler that cancels the dialog and then finishes the owning MyMsgessDialog
 * activity, whichever button index is passed.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final MyMsgessDialog dialog; // outer this

	DialogCancelListener(MyMsgessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// cancel the dialog
		dialogInterface.cancel();
		// close the activity
		dialog.finish();
	}
}
