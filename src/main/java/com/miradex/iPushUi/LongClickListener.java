package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class LongClickListener implements AdapterView.OnItemLongClickListener {
	
	private final FileClassification owner;
	
	LongClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		FileClassification.showFolderOptions(this.owner, position);
		// The long press is consumed, so the row's click does not follow it.
		return true;
	}
	
}
