/*
 * Button handler that calls finish() on the details view whenever the attached view is clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class HrecordDetailsCloseListener implements View.OnClickListener
{
	final HrecordDetailsView view;

	HrecordDetailsCloseListener(HrecordDetailsView view)
	{
		this.view = view; 
	}

	public final void onClick(View v)
	{
		this.view.finish();
	}
}
