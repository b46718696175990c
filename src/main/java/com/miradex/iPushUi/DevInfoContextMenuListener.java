/*
 * Fills a context menu with a header titled "operation options" and two items, id 0 to stop
 * sharing the folder and id 1 to rename.
 */
package com.miradex.iPushUi;

import android.view.ContextMenu;
import android.view.View;

final class DevInfoContextMenuListener implements
		View.OnCreateContextMenuListener {

	final LocalDevInfo info;

	DevInfoContextMenuListener(LocalDevInfo localDevInfo) {
		this.info = localDevInfo;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作选项");
		// Both items share group 0 and order 0, so the item id alone tells the selection handler
		// which was picked.
		menu.add(0, 0, 0, "取消文件夹共享");
		menu.add(0, 1, 0, "重命名");
	}

}
