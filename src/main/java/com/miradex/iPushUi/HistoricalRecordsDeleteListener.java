package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HistoricalRecordsDeleteListener implements DialogInterface.OnClickListener
{
	final HistoricalRecordsView view;
	private final int position;

	/**
	 * The position is captured when the dialog is built and is used as is on click.
	 */
	HistoricalRecordsDeleteListener(HistoricalRecordsView v, int position)
	{
		this.view = v;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int btnIndex)
	{
		view.deleteRecord(this.position);

		dialog.cancel();
	}
}
