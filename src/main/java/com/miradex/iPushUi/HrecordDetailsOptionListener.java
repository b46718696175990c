package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HrecordDetailsOptionListener implements DialogInterface.OnClickListener
{
	final HrecordDetailsView view;
	private final int index;

	HrecordDetailsOptionListener(HrecordDetailsView v, int idx)
	{
		this.view = v;
		this.index = idx;
	}

	public final void onClick(DialogInterface dialog, int btnIndex)
	{
		switch (btnIndex)
		{
			case 0:
				// applySelectedOption takes no index, so the position is stored in
				// selectedPosition first. Button 1 shares and button 2 removes.
				this.view.selectedPosition = this.index;
				HrecordDetailsView.applySelectedOption(view);
				break;
			case 1:
				HrecordDetailsView.shareItem(view, this.index);
				break;
			case 2:
				HrecordDetailsView.removeItem(view, this.index);
				break;
		}
	}
}
