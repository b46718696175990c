package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that hands the click to LocalDirList.confirmDelete.
 */
final class LocalDirListOpenClickListener implements View.OnClickListener {

	final LocalDirList list;

	LocalDirListOpenClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(View view) {
		this.list.confirmDelete();
	}

}
