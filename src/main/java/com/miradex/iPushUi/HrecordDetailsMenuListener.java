package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HrecordDetailsMenuListener implements DialogInterface.OnClickListener
{
	final HrecordDetailsView view;
	private final int index;

	HrecordDetailsMenuListener(HrecordDetailsView view, int index)
	{
		this.view = view;
		this.index = index;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Menu of a failed sent record: 0 resends it, 1 picks other devices, 2 opens its folder and
		// 3 deletes it.
		switch (which)
		{
			case 0:
				this.view.resendRecord(this.index);
				break;
			case 1:
				this.view.selectedPosition = this.index;
				this.view.selectDevices();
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
