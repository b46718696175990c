package com.miradex.iPushUi;

import android.view.View;
import android.widget.TextView;

final class CopyTextListener implements View.OnClickListener {
	
	final AboutWin win; // outer this
	private final TextView textView;
	
	CopyTextListener(AboutWin win, TextView textView) {
		this.win = win;
		this.textView = textView;
	}
	
	/**
	 * Reads the text at click time, so later changes to the view are what get opened.
	 */
	@Override
	public final void onClick(View view) {
		AboutWin.openUrl(win, textView.getText().toString());
	}
}
