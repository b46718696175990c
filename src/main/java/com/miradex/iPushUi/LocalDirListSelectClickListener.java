package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that adds the checked folders to the shared folders through
 * LocalDirList.shareSelectedFolders.
 */
final class LocalDirListSelectClickListener implements View.OnClickListener {

	final LocalDirList list;

	LocalDirListSelectClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(View view) {
		this.list.shareSelectedFolders();
	}

}
