/*
 * Dialog button handler for the download window that cancels the dialog, for any button, and does
 * nothing else.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HttpDownloadCancelListener implements DialogInterface.OnClickListener
{
	
	final HttpDownloadWin win;
	
	HttpDownloadCancelListener(HttpDownloadWin win)
	{
		this.win = win;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.cancel();
	}
}
