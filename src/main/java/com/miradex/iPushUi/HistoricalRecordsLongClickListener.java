/*
 * Shows the item menu for a long-pressed record. Returning true consumes the event, so no ordinary
 * click follows.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class HistoricalRecordsLongClickListener implements AdapterView.OnItemLongClickListener
{
	final HistoricalRecordsView view;
	
	HistoricalRecordsLongClickListener(HistoricalRecordsView view)
	{
		this.view = view;
	}
	
	public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
	{
		view.showItemMenu(position);
		return true;
	}
}
