/*
 * Dialog button handler that starts the preference's download for the index given at construction,
 * then cancels the dialog whose button was clicked.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AnyPushPreference preference;
	private final int index;

	ConfirmClickListener(AnyPushPreference preference,int index) {
		this.preference = preference;
		this.index = index;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.preference.downloadHandler.startDownload(this.index);
		dialog.cancel();		
	}	
	
}
