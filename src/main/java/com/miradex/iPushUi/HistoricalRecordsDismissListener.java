/*
 * When the attached dialog is dismissed, by any means, this calls the records view's
 * refreshOnResume.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HistoricalRecordsDismissListener implements DialogInterface.OnDismissListener
{
	final HistoricalRecordsView view;
	
	HistoricalRecordsDismissListener(HistoricalRecordsView view)
	{
		this.view = view;
	}
	
	public final void onDismiss(DialogInterface dialog)
	{
		this.view.refreshOnResume();
	}
}
