package com.miradex.iPushUi;

import android.os.Message;

final class NetViewSaveRunnable implements Runnable {
	final NetViewImg netView;

	NetViewSaveRunnable(NetViewImg netViewImg) {
		this.netView = netViewImg;
	}

	@Override
	public final void run() {
		boolean copied = this.netView.copyToSavePath();
		Message msg = new Message();
		if (copied)
			msg.what = 0;
		else {
			msg.what = 1;
		}
		this.netView.handler.sendMessage(msg);
		this.netView.progressDialog.dismiss();
	}

}
