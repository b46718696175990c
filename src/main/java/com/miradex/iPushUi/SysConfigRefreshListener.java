package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigRefreshListener implements View.OnClickListener {
	/* Reference for parent object member */
	final SysConfig owner;

	// constructor
	SysConfigRefreshListener(SysConfig app) {
		owner = app;
	}

	/* On click event for the button */
	public final void onClick(View v) {
		// Click opens the nickname dialog of the owning SysConfig.
		SysConfig.showNicknameDialog(owner);
	}
}
