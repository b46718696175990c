package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	public final void handleMessage(Message msg) {
		switch(msg.what) {
			// A dialog appears only when every task has ended. One task gets the single-item form,
			// and all other codes are ignored.
			case 0:
				if (msgWin.allTasksEnded(win)) {
					if (win.itemTasks.size() == 1) {
						msgWin.showOpenFileDialog(win);
					} else {
						msgWin.showOpenFolderDialog(win);
					}
				}
		    	   
		    	break;
				
			default:
		}
	} 
	
	final msgWin win; 
	
	MessageHandler(final msgWin win) {
		this.win = win; 
	}
}
