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
			PushWin.access$300(this.pushWin, this.pushWin.apkPath);
		else if (this.pushWin.pushType == 3){
			PushWin.access$500(this.pushWin);
			PushWin.access$1500(this.pushWin);
		} else if (this.pushWin.pushType == 4){
			PushWin.access$500(this.pushWin);
			this.pushWin.broadcastLockList(this.pushWin.lockDevList);
		}	else 
			PushWin.access$500(this.pushWin);
	}
}
