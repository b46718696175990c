package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HrecordDetailsMenuListener implements DialogInterface.OnClickListener
{
	final HrecordDetailsView view;
	private final int index;

	HrecordDetailsMenuListener(HrecordDetailsView v, int idx)
	{
		this.view = v;
		this.index = idx;
	}

	public final void onClick(DialogInterface dialog, int btnIndex)
	{
		// Menu of a failed sent record: 0 resends it, 1 picks other devices, 2 opens its folder and
		// 3 deletes it.
		switch (btnIndex)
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
