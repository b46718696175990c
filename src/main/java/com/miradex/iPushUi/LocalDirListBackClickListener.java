package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that hands the click to LocalDirList.goBack.
 */
final class LocalDirListBackClickListener implements View.OnClickListener {

	final LocalDirList list;

	LocalDirListBackClickListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void onClick(View view) {
		this.list.goBack();
	}

}
