/*
 * Dialog button handler that starts downloading the release at the stored index through the page's
 * downloadHelper, then cancels the dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class MainPageDeleteListener implements DialogInterface.OnClickListener {

	final MainPage page;
	private final int index;

	MainPageDeleteListener(MainPage mainPage, int index) {
		this.page = mainPage;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.page.downloadHelper.startDownload(this.index);
		dialogInterface.cancel();
	}

}
