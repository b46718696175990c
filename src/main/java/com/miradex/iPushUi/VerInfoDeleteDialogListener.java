package com.miradex.iPushUi;

import android.content.DialogInterface;

final class VerInfoDeleteDialogListener  implements DialogInterface.OnClickListener {
	private final int position;

	VerInfoDeleteDialogListener(final VerInfoLayout layout, final int position) {
		this.layout = layout;
		this.position = position;
	}
    
	/**
	 * Catches OK events and starts the file download.
	 */
	public final void onClick(DialogInterface dialog, int id) {      
		// The position was fixed when this listener was built. It indexes AppState.releaseVersions in
		// startDownload.
		layout.downloader.startDownload(position);
		dialog.cancel();
	}       

	final VerInfoLayout layout;
}
