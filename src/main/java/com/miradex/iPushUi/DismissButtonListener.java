package com.miradex.iPushUi;

import android.view.View;

/**
 * Closes through dismiss() so AppState.downloadDialogShown is cleared as well.
 */
final class DismissButtonListener implements View.OnClickListener {
	
	private final DownloadDialog dialog;
	
	DismissButtonListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
