/*
 * Dialog button handler that cancels the dialog it is attached to, for any button, and leaves the
 * records view untouched.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final HistoricalRecordsView view;

	CancelDialogListener(HistoricalRecordsView view)
	{
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
