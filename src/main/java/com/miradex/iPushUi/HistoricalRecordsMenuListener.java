package com.miradex.iPushUi;

import android.content.DialogInterface;

/**
 * Maps menu rows to actions. The three texts are fixed when the menu is built.
 */
final class HistoricalRecordsMenuListener implements DialogInterface.OnClickListener
{
	final HistoricalRecordsView view;
	private final String firstText;
	private final String secondText;
	private final String thirdText;

	HistoricalRecordsMenuListener(HistoricalRecordsView v, String firstText, String secondText, String thirdText)
	{
		this.view = v;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Rows 0, 2 and 3 run performFileAction with their own text, row 1 clears every record and
		// row 4 shows details. Other rows do nothing.
		switch (which)
		{
			case 0:
				HistoricalRecordsView.performFileAction(view, this.firstText);
				break;
			case 1:
				HistoricalRecordsView.clearAllRecords(view);
				break;
			case 2:
				HistoricalRecordsView.performFileAction(view, this.secondText);
				break;
			case 3:
				HistoricalRecordsView.performFileAction(view, this.thirdText);
				break;
			case 4:
				HistoricalRecordsView.showRecordDetails(view);
				break;
		}
	}
}
