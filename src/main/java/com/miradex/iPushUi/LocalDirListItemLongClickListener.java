package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class LocalDirListItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final LocalDirList list;

	LocalDirListItemLongClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press on a file opens its options; folders are ignored. Returning true consumes
		// the event.
		if (!this.list.isDirectoryItem(position)) {
			this.list.showItemOptions(position);
		}
		return true;
	}

}
