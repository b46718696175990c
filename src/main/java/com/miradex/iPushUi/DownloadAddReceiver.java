/*
 * Receives broadcasts that carry a new download node under the AddNode extra and adds that node to
 * the details dialog's list.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushServer.DownloadNode;

final class DownloadAddReceiver extends BroadcastReceiver {
	
	private final DownloadDetailsDialog dialog;
	
	DownloadAddReceiver(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only the AddNode parcelable is read from the extras.
		DownloadNode node = (DownloadNode) bundle.getParcelable("AddNode");
		DownloadDetailsDialog.addNode(this.dialog, node);
	}
	
}
