/*
 * Close-button handler that dismisses the owning push detail dialog, whatever view was clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class DetailCloseListener implements View.OnClickListener {
	final PushDetailDialog owner;

	DetailCloseListener(PushDetailDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.dismiss();
	}

}
