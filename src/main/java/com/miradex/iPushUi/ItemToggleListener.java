/*
 * Click handler for one row's select button in the device list. It flips three things together:
 * the row's checked state in PushWin's devSelector, the DevNode's selectable flag and the marker
 * icon. It then refreshes the bottom bar.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.ImageView;

import com.miradex.iPushServer.DevNode;

final class ItemToggleListener implements View.OnClickListener {
	final PushListAdapter owner;
	private final int index;
	private final ImageView icon;

	ItemToggleListener(PushListAdapter owner,int index, ImageView icon) {
		this.owner = owner;
		this.index = index;
		this.icon = icon;
	} 
	
	@Override
	public final void onClick(View v) {
		DevNode node=(DevNode)this.owner.pushWin.devices.get(this.index);
		// A null node skips the toggle, but the bottom bar is still updated.
		if (node != null) {
			boolean selected = this.owner.pushWin.devSelector.isItemChecked(this.index);
			if (selected) {
				this.icon.setImageResource(R.drawable.item_unmarked);
				node.setSelectable(false);
				this.owner.pushWin.devSelector.setItemChecked(this.index, false);
			} else {
				this.icon.setImageResource(R.drawable.item_marked);
				node.setSelectable(true);
				this.owner.pushWin.devSelector.setItemChecked(this.index, true);
			}
		}
		this.owner.pushWin.updateBottomBar();		
	}
}
