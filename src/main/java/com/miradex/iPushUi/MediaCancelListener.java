/*
 * Cancel-button handler for the media progress dialog. It unregisters the result receiver itself
 * because dismissing does not run the dialog's cancel listener.
 */
package com.miradex.iPushUi;

import android.view.View;

final class MediaCancelListener implements View.OnClickListener {
	final MediaProgressDialog owner;

	MediaCancelListener(MediaProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.context.unregisterReceiver(this.owner.resultReceiver);
		this.owner.dismiss();
	}
}
