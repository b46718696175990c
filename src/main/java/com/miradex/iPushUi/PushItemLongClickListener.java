/*
 * Long-press handler for the device list that passes the row position to PushWin's
 * onDeviceLongClick, then returns true to mark the long press as consumed.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class PushItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PushWin pushWin;

	PushItemLongClickListener(PushWin pushWin) {
		this.pushWin = pushWin;
	}	
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {	  	  	
		this.pushWin.onDeviceLongClick(position);
		return true;
	}
}
