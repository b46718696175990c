/*
 * Click handler that opens PushWin's nearby-devices view, whatever view fired it.
 */
package com.miradex.iPushUi;

import android.view.View;

final class PushWinActionListener implements View.OnClickListener {
	final PushWin pushWin;

	PushWinActionListener(PushWin pushWin) {
		this.pushWin = pushWin;
	}	

	@Override
	public final void onClick(View v) {
		this.pushWin.openNearDevices();
	}
}
