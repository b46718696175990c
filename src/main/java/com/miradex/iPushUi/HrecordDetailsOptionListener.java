package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HrecordDetailsOptionListener implements DialogInterface.OnClickListener
{
	final HrecordDetailsView view;
	private final int index;

	HrecordDetailsOptionListener(HrecordDetailsView view, int index)
	{
		this.view = view;
		this.index = index;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
				// selectDevices takes no index, so the position is stored in selectedPosition
				// first. Button 1 opens the file, 2 its folder and 3 deletes the record.
				this.view.selectedPosition = this.index;
				this.view.selectDevices();
				break;
			case 1:
				this.view.openRecordFile(this.index);
				break;
			case 2:
				this.view.gotoFileDir(this.index);
				break;
			case 3:
				this.view.deleteRecord(this.index);
				break;
		}
	}
}
