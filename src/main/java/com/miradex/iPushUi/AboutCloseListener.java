/*
 * Closes the about window on any click by calling finish on the AboutWin it holds.
 */
package com.miradex.iPushUi;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	
	private final AboutWin win;
	
	AboutCloseListener(AboutWin win) {
		this.win = win;
	}
	
	@Override
	public final void onClick(View v) {
		this.win.finish();
	}
	
}
