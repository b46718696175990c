/*
 * A button that only cancels the prompt it belongs to, leaving downloads and the details dialog as
 * they are.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class CancelOnlyListener implements DialogInterface.OnClickListener {
	
	private final DownloadDetailsDialog dialog;
	
	CancelOnlyListener(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
