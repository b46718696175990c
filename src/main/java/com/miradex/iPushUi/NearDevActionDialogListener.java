package com.miradex.iPushUi;

import android.content.DialogInterface;

final class NearDevActionDialogListener implements DialogInterface.OnClickListener {
	
	final NearDev owner; // outer this
	
	NearDevActionDialogListener(NearDev outerThis) {
		owner = outerThis;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 deletes all devices, 1 exits, 3 cancels; 2 and others do nothing.
		switch (which) {
			case 0:
				NearDev.deleteAllDevices(owner);
				break;
			case 1:
				NearDev.exitApp(owner);
				break;
			case 3:
				dialog.cancel();
				break;
			default:
				// nothing to do
				break;
		}
	}
}
