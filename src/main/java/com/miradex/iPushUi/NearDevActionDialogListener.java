package com.miradex.iPushUi;

import android.content.DialogInterface;

final class NearDevActionDialogListener implements DialogInterface.OnClickListener {
	
	final NearDev owner; // outer this
	
	NearDevActionDialogListener(NearDev owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 sends the app over Bluetooth, 1 shares it as text, 3 cancels; 2 and others do nothing.
		switch (which) {
			case 0:
				owner.sendAppViaBluetooth();
				break;
			case 1:
				owner.shareAppText();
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
