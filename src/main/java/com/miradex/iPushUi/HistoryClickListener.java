package com.miradex.iPushUi;

import android.view.View;

/**
 * Shows the push menu of the history screen.
 */
final class HistoryClickListener implements View.OnClickListener {
	
	private final HistoricalRecordsView view;
	
	HistoryClickListener(HistoricalRecordsView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		this.view.showPushMenu();
	}
	
}
