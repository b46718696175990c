/*
 * Shows the menu for the long-pressed row at position minus one, as the click handler does, and
 * consumes the event.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class HrecordDetailsLongClickListener implements AdapterView.OnItemLongClickListener
{
	final HrecordDetailsView view;
	
	HrecordDetailsLongClickListener(HrecordDetailsView view)
	{
		this.view = view;
	}
	
	public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
	{
		view.showItemMenu(position-1);
		return true;
	}
}
