package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

	final MyMsgessDialog dialog; // outer this

	DialogConfirmListener(MyMsgessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The stored tasks are deleted first; then the dialog, action state and internal state are
		// cleared before finishing.
		dialog.deleteQueuedTasks();
		// cancel
		dialogInterface.cancel();
		// reset the action state
		dialog.clearPendingDialog();
		// clear the internal state
		dialog.clearState();
		// close the activity
		dialog.finish();
	}
}
