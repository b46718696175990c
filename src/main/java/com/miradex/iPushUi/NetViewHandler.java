/*
 * Handler that turns copy-result messages into NetViewImg calls: what 0 shows the file info, what
 * 1 shows the save failure, and other codes are ignored.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

final class NetViewHandler extends Handler {
	final NetViewImg netView;

	NetViewHandler(NetViewImg netViewImg) {
		this.netView = netViewImg;
	}

	@Override
	public final void handleMessage(Message msg){
		switch (msg.what) {
		case 0:
			this.netView.showFileInfo();
			break;
		case 1:
			this.netView.showSaveFailed();
			break;
		}
	}
}
