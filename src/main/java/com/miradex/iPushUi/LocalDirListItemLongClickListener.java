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
		// A long press only ever selects and never deselects. Returning true consumes the event.
		if (!LocalDirList.isSelected(this.list, position)) {
			LocalDirList.selectItem(this.list, position);
		}
		return true;
	}

}
