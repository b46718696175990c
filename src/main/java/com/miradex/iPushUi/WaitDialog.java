package com.miradex.iPushUi;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * wraps a progress dialog
 * */
public final class WaitDialog {

	// android context
	private Context context;
	// progress dialog
	ProgressDialog progressDialog;

	/**
	 * Shows immediately on construction as an indeterminate dialog that cannot be cancelled.
	 */
	public WaitDialog(Context context, final String title, final String message) {
		this.context = context;
		// initialize the dialog
		progressDialog = ProgressDialog.show(this.context, title, message, true, false);
		// handle the key event
		progressDialog.setOnKeyListener(new WaitDialogKeyListener(this));
	} // constructor

	/**
	 * May follow a key-press dismissal; progressDialog is never cleared.
	 */
	public final void dismiss() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}
}
