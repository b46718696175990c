/*
 * Opens the tapped file at the list position minus one, so row 1 maps to index 0 and row 0 to -1.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class HrecordDetailsItemClickListener implements AdapterView.OnItemClickListener
{
	final HrecordDetailsView view;
	
	HrecordDetailsItemClickListener(HrecordDetailsView view)
	{
		this.view = view;
	}
	
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		view.openRecordFile(position-1);
	}
}
