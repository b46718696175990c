/*
 * Dismiss callback registered by PushDetailDialog that passes the dismissal back to that dialog's
 * own dismiss method.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DetailDismissListener implements DialogInterface.OnDismissListener {
	final PushDetailDialog owner;

	DetailDismissListener(PushDetailDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.owner.dismiss();
	}

}
