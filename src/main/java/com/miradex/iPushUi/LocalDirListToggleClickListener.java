package com.miradex.iPushUi;

import android.view.View;

final class LocalDirListToggleClickListener implements View.OnClickListener {

	private final String expectedLabel;
	final LocalDirList list;

	LocalDirListToggleClickListener(LocalDirList localDirList, String label) {
		this.list = localDirList;
		this.expectedLabel = label;
	}

	@Override
	public final void onClick(View view) {
		// The current label decides the state. A match switches to the second text and icon and
		// checks every row; anything else switches back and unchecks every row.
		if (this.list.selectAllButton.getText().toString()
				.equals(expectedLabel)) {
			this.list.selectAllButton.setText(R.string.menu_cannel);
			this.list.selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
					0, R.drawable.msg_cannel, 0, 0);
			this.list.changeAllChecks(false);
		} else {
			this.list.selectAllButton.setText(R.string.menu_select_all);
			this.list.selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
					0, R.drawable.msg_more, 0, 0);
			this.list.changeAllChecks(true);
		}
	}

}
