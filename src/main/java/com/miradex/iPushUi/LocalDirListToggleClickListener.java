package com.miradex.iPushUi;

import android.view.View;

final class LocalDirListToggleClickListener implements View.OnClickListener {

	private final String expectedLabel;
	final LocalDirList list;

	LocalDirListToggleClickListener(LocalDirList localDirList, String string) {
		this.list = localDirList;
		this.expectedLabel = string;
	}

	@Override
	public final void onClick(View view) {
		// The current label decides the state. A match switches to the second text and icon and
		// disables the footer; anything else switches back and re-enables it.
		if (this.list.pushButton.getText().toString()
				.equals(expectedLabel)) {
			this.list.pushButton.setText(2131230871);
			this.list.pushButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 2130837631, 0, 0);
			LocalDirList.setFooterEnabled(this.list, false);
		} else {
			this.list.pushButton.setText(2131230870);
			this.list.pushButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 2130837639, 0, 0);
			LocalDirList.setFooterEnabled(this.list, true);
		}
	}

}
