package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class HistoricalRecordsItemClickListener implements AdapterView.OnItemClickListener
{
	final HistoricalRecordsView view;
	
	HistoricalRecordsItemClickListener(HistoricalRecordsView v)
	{
		this.view = v;
	}

	/**
	 * Opens the record at the tapped position, passed on without any offset.
	 */
	public final void onItemClick(AdapterView<?> parent, View v, int position, long idx)
	{
		view.openRecord(position);
	}
}
