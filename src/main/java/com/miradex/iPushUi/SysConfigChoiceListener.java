package com.miradex.iPushUi;

import android.content.DialogInterface;
import android.widget.Toast;

/* choice changed handler */
final class SysConfigChoiceListener implements DialogInterface.OnClickListener {
	private final CharSequence[] items;
	/* pop-up window's parent */
	final SysConfig owner;

	/* constructor */
	SysConfigChoiceListener(SysConfig dialog, CharSequence[] list) {
		owner = dialog;
		items = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		// Choice is only recorded in pendingDevType; SysConfigApplyListener submits it later. Item
		// index must lie within items.
		owner.pendingDevType = items[item].toString();
		Toast.makeText(owner.getApplicationContext(), items[item],
				Toast.LENGTH_SHORT).show();
	}
}
