/*
 * Dialog click handler that cancels the clicked dialog, whatever button was pressed.
 */
package com.miradex.iPushApi;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
