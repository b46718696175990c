package com.miradex.iPushUi;

import android.view.View;
import android.widget.TextView;

final class AboutWinCopyListener implements View.OnClickListener
{
	final AboutWin win;
	private final TextView textView;

	AboutWinCopyListener(AboutWin win, TextView textView)
	{
		this.win = win;
		this.textView = textView;
	}

	public final void onClick(View v)
	{
		// Mails the address shown at click time, not the text at construction.
		AboutWin.sendMail(win, this.textView.getText().toString());
	}
}
