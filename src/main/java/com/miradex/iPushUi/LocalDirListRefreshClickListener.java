package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that hands the click to LocalDirList.goBack.
 */
final class LocalDirListRefreshClickListener implements View.OnClickListener {

	final LocalDirList list;

	LocalDirListRefreshClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(View view) {
		this.list.goBack();
	}

}
