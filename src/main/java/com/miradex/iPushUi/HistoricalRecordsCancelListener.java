package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HistoricalRecordsCancelListener implements DialogInterface.OnClickListener
{
	final HistoricalRecordsView view;

	HistoricalRecordsCancelListener(HistoricalRecordsView v)
	{
		this.view = v;
	}

	/**
	 * Only cancels the dialog and leaves the view untouched.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
