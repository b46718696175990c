/*
 * Toggles one row's check state in the list's selection when its check box area or icon is
 * clicked.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.ImageView;

final class LocalDirListItemClickListener implements View.OnClickListener {

	final LocalDirListAdapter adapter;
	private final ImageView icon;
	private final int position;

	LocalDirListItemClickListener(LocalDirListAdapter localDirListAdapter,
			int itemPosition, ImageView iconView) {
		this.adapter = localDirListAdapter;
		this.position = itemPosition;
		this.icon = iconView;
	}

	@Override
	public final void onClick(View view) {
		if (this.adapter.list.selection.isItemChecked(this.position)) {
			// The icon is changed in place before the state, so the row shows the new mark without
			// waiting for a rebind.
			this.icon.setImageResource(R.drawable.item_unmarked);
			this.adapter.list.selection.setItemChecked(this.position, false);
		} else {
			this.icon.setImageResource(R.drawable.item_marked);
			this.adapter.list.selection.setItemChecked(this.position, true);
		}
		// Runs after every toggle, so the footer follows the latest checks.
		this.adapter.list.updateFooterVisibility();
	}

}
