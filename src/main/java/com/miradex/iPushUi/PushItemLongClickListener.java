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
		PushWin.access$100(this.pushWin,position);
		return true;
	}
}
