package com.miradex.iPushUi;

import android.view.View;

/**
 * Shows the historical records view.
 */
final class HistoryClickListener implements View.OnClickListener {
	
	private final HistoricalRecordsView view;
	
	HistoryClickListener(HistoricalRecordsView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		this.view.showHistoricalRecords();
	}
	
}
