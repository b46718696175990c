package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on share item  */
final class SysConfigBackListener implements View.OnClickListener {
	/* Reference for parent object member */
	final SysConfig owner;

	// constructor
	SysConfigBackListener(SysConfig app) {
		owner = app;
	}

	/* On click event for the button */
	public final void onClick(View v) {
		// Uses shareApp like SysConfigExitListener, so both share items behave alike.
		SysConfig.shareApp(owner);
	}
}
