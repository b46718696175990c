package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on share item  */
final class SysConfigShareListener implements View.OnClickListener {
	/* Reference for parent object member */
	final SysConfig owner;

	// constructor
	SysConfigShareListener(SysConfig app) {
		owner = app;
	}

	/* On click event for the button */
	public final void onClick(View v) {
		// Uses shareApp like SysConfigTrustShareListener, so both share items behave alike.
		SysConfig.shareApp(owner);
	}
}
