/*
 * Dialog button handler that cancels the dialog whichever button was pressed, so any cancel
 * listener on it also runs.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class MainPageCancelListener implements DialogInterface.OnClickListener {

	final MainPage page;

	MainPageCancelListener(MainPage mainPage) {
		this.page = mainPage;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}

}
