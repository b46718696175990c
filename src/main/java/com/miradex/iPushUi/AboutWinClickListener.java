/*
 * Click handler that passes the text shown in the stored TextView to AboutWin.openUrl, reading it
 * at click time so later text changes count.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.TextView;

final class AboutWinClickListener implements View.OnClickListener {

	private final TextView textView;
	final AboutWin win;

	AboutWinClickListener(AboutWin aboutWin, TextView sourceView) {
		this.win = aboutWin;
		this.textView = sourceView;
	}

	@Override
	public final void onClick(View v) {
		AboutWin.openUrl(this.win, this.textView.getText()
				.toString());
	}

}
