/*
 * Opens the tapped record, passing the list position straight through as the record index, with no
 * offset.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class HistoricalRecordsItemClickListener implements AdapterView.OnItemClickListener
{
	final HistoricalRecordsView view;
	
	HistoricalRecordsItemClickListener(HistoricalRecordsView view)
	{
		this.view = view;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		view.openRecord(position);
	}
}
