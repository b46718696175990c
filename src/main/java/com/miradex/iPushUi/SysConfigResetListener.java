package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigResetListener implements View.OnClickListener {
	/* Reference for parent object member */
	final SysConfig owner;

	// constructor
	SysConfigResetListener(SysConfig app) {
		owner = app;
	}

	/* On click event for the button */
	public final void onClick(View v) {
		// Click opens the about page.
		SysConfig.openAbout(owner);
	}
}
