/*
 * Receives messages on the looper of the thread that created it. For what 0 it tells the owner
 * that its adapter data changed; other codes are ignored.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

final class ClassifyHandler extends Handler {
	
	private final FileClassification owner;
	
	ClassifyHandler(FileClassification owner) {
		this.owner = owner;
	}
		
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				this.owner.notifyAdapterChanged();
				break;
				
			default:
				break;
		}
	}
	
}
