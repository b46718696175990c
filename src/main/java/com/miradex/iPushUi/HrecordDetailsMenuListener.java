package com.miradex.iPushUi;

import android.content.DialogInterface;

final class HrecordDetailsMenuListener implements DialogInterface.OnClickListener
{
	final HrecordDetailsView view;
	private final int index;

	HrecordDetailsMenuListener(HrecordDetailsView v, int idx)
	{
		this.view = v;
		this.index = idx;
	}

	public final void onClick(DialogInterface dialog, int btnIndex)
	{
		// Same actions as HrecordDetailsOptionListener in another order: 0 renames, 1 applies the
		// selection and 2 removes.
		switch (btnIndex)
		{
			case 0:
				HrecordDetailsView.renameItem(view, this.index);
				break;
			case 1:
				this.view.selectedPosition = this.index;
				HrecordDetailsView.applySelectedOption(view);
				break;
			case 2:
				HrecordDetailsView.removeItem(view, this.index);
				break;
		}
	}
}
