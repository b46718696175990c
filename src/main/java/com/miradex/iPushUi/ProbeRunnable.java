/*
 * Runs NetViewImg's copy to its save path, posts what 0 on success or what 1 on failure to its
 * handler, then dismisses its progress dialog.
 */
package com.miradex.iPushUi;

import android.os.Message;

final class ProbeRunnable implements Runnable {
	final NetViewImg netView;

	ProbeRunnable(NetViewImg netViewImg) {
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
