/*
 * Broadcast receiver that appends the file named by the intent's index to the window's list and
 * then refreshes the list view.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileTask;

final class MsgReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(final Context context, final Intent intent) {      
	    // InfoListID indexes AppState.receivedFiles. An intent with no extras throws here.
	    final int id = intent.getExtras().getInt("InfoListID");
	    	    
		// The index must lie within AppState.receivedFiles, or get throws before anything is
		// appended.
		msgWin.appendItem(win, (FileTask)AppState.receivedFiles.get(id));
	    win.refreshList();
	}
	
	final msgWin win;
	
	MsgReceiver(final msgWin win) {
		this.win = win;
	}
}
