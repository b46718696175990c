/*
 * Close-button handler that finishes the PushWin screen.
 */
package com.miradex.iPushUi;

import android.view.View;

final class PushWinCloseListener implements View.OnClickListener {
	final PushWin pushWin;

	PushWinCloseListener(PushWin pushWin) {
		this.pushWin = pushWin;
	}

	@Override
	public final void onClick(View v) {
		this.pushWin.finish();
	}
}
