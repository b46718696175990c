/*
 * Option dialog handler for one record, holding its position. For which, 0 opens device selection
 * for the record, 1 calls confirmDelete, 2 openRecordDir and 3 showRecordInfo. Any other value
 * does nothing.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HistoricalRecordsOptionListener implements DialogInterface.OnClickListener
{
	final HistoricalRecordsView view;
	private final int choice;

	HistoricalRecordsOptionListener(HistoricalRecordsView view, int position)
	{
		this.view = view;
		this.choice = position;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
				// selectDevices takes no index, so the choice must be stored in selectedIndex
				// first.
				this.view.selectedIndex = this.choice;
				view.selectDevices();
				break;
			case 1:
				view.confirmDelete(this.choice);
				break;
			case 2:
				view.openRecordDir(this.choice);
				break;
			case 3:
				view.showRecordInfo(this.choice);
				break;
		}
	}
}
