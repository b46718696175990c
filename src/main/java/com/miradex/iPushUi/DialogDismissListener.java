package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final MyMsgessDialog dialog; // outer this

	DialogDismissListener(MyMsgessDialog outerThis) {
		dialog = outerThis;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		// Read before resetState so the decision uses the state from before the reset.
		boolean finishFlag = MyMsgessDialog.isFinishRequested(dialog);
		MyMsgessDialog.resetState(dialog);
		if (finishFlag)
			dialog.finish();
	}
}
