package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that selects every item through LocalDirList.selectAll.
 */
final class LocalDirListSelectClickListener implements View.OnClickListener {

	final LocalDirList list;

	LocalDirListSelectClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(View view) {
		LocalDirList.selectAll(this.list);
	}

}
