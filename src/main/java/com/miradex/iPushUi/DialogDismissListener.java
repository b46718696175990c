package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final MyMsgessDialog dialog; // outer this

	DialogDismissListener(MyMsgessDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		// Queues the stored tasks; the activity finishes only when every task was accepted.
		boolean finishFlag = dialog.startQueuedTasks();
		dialog.clearPendingDialog();
		if (finishFlag)
			dialog.finish();
	}
}
