/*
 * Push-button handler that branches on PushWin's pushType. Type 2 loads the APK at apkPath. Types
 * 3 and 4 push to the selected devices and then return or broadcast the lock list. Any other value
 * only pushes.
 */
package com.miradex.iPushUi;

import android.view.View;

final class PushStateClickListener implements View.OnClickListener {
	final PushWin pushWin;

	PushStateClickListener(PushWin pushWin) {
		this.pushWin = pushWin;
	}	

	@Override
	public final void onClick(View v) {
		if (this.pushWin.pushType == 2)
			this.pushWin.loadApk(this.pushWin.apkPath);
		else if (this.pushWin.pushType == 3){
			this.pushWin.pushToSelectedDevices();
			this.pushWin.returnLockList();
		} else if (this.pushWin.pushType == 4){
			this.pushWin.pushToSelectedDevices();
			this.pushWin.broadcastLockList(this.pushWin.lockDevList);
		}	else 
			this.pushWin.pushToSelectedDevices();
	}
}
