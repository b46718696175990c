/*
 * Confirm button handler that deletes the record at the position captured at construction, then
 * cancels the dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HistoricalRecordsDeleteListener implements DialogInterface.OnClickListener
{
	final HistoricalRecordsView view;
	private final int position;

	HistoricalRecordsDeleteListener(HistoricalRecordsView view, int position)
	{
		this.view = view;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		view.deleteRecord(this.position);

		dialog.cancel();
	}
}
