package com.miradex.iPushUi;

import android.content.DialogInterface;

/**
 * Positive confirm: calls clearHistory whatever button index is passed.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	
	private final HistoricalRecordsView view;
	
	ConfirmDialogListener(HistoricalRecordsView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.view.clearHistory();
	}
	
}
