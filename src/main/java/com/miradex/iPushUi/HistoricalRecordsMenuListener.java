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

	HistoricalRecordsMenuListener(HistoricalRecordsView view, String firstText, String secondText, String thirdText)
	{
		this.view = view;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Rows 0, 2 and 3 run openFileClassification with their own text, row 1 opens the app list and
		// row 4 opens the SD card root. Other rows do nothing.
		switch (which)
		{
			case 0:
				view.openFileClassification(this.firstText);
				break;
			case 1:
				view.openShareApp();
				break;
			case 2:
				view.openFileClassification(this.secondText);
				break;
			case 3:
				view.openFileClassification(this.thirdText);
				break;
			case 4:
				view.openLocalDir();
				break;
		}
	}
}
