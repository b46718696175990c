/*
 * Does nothing on click. An AlertDialog button still closes its dialog by default.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	
	private final HistoricalRecordsView view;
	
	EmptyDialogListener(HistoricalRecordsView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
	
}
