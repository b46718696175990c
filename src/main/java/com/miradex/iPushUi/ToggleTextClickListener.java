/*
 * Select-all toggle for PushWin's action button. The button's current text decides which label,
 * icon and toggleAllSelection flag to apply.
 */
package com.miradex.iPushUi;

import android.view.View;

final class ToggleTextClickListener implements View.OnClickListener {
	final PushWin pushWin;
	private final String expectedText;

	ToggleTextClickListener(PushWin pushWin, String checkedText) {
		this.pushWin = pushWin;
		this.expectedText = checkedText;
	}

	@Override
	public final void onClick(View v) {
		String text = this.pushWin.actionButton.getText().toString();
		// Matching text sets the cancel label and icon and calls toggleAllSelection(false); any
		// other text sets the select-all label and icon and calls it with true.
		if (text.equals(this.expectedText)) {
			this.pushWin.actionButton.setText(R.string.menu_cannel);
			this.pushWin.actionButton
			.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_cannel, 0, 0);
			this.pushWin.toggleAllSelection(false);
		} else {
			this.pushWin.actionButton.setText(R.string.menu_select_all);
			this.pushWin.actionButton
			.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.msg_more, 0, 0);
			this.pushWin.toggleAllSelection(true);
	  }
	}
}
