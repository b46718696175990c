/*
 * Applies download result broadcasts to the details dialog, choosing a branch by the ResultCMD
 * extra. Error and stop results find the node by its index, update its state and rewrite the row's
 * ItemState text. Progress and complete results look the node up by ID and update it in place. A
 * complete-all result marks the dialog idle and relabels the action buttons. Each branch that
 * changes a node ends with refreshAdapter, so the list redraws.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.ResultCode;
import com.miradex.iPushServer.FileNode;

import java.util.HashMap;

final class DownloadResultReceiver extends BroadcastReceiver {
	
	private final DownloadDetailsDialog dialog;
	
	DownloadResultReceiver(DownloadDetailsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle;
		int command, nodeIndex, nodeID, progress;
		FileNode node;
		HashMap item;
		
		bundle = intent.getExtras();
		command = bundle.getInt("ResultCMD");
		if (command == ResultCode.ResultCodeError.getCode()) {
			nodeID = bundle.getInt("ResultID");
			// fileNodes and itemList are read at the same index, so the two lists must stay in
			// step row for row.
			nodeIndex = DownloadDetailsDialog.findNodeIndex(this.dialog, nodeID);
			if (nodeIndex >= 0) {
				node = (FileNode) this.dialog.fileNodes.get(nodeIndex);
				if (node != null) {
					node.getDownloadState().setError();
				}
				
				item = (HashMap) this.dialog.itemList.get(nodeIndex);
				if (item != null) {
					// The row map is updated and set back into the list so the adapter shows the
					// new state text.
					item.put("ItemState", FileUtils.getTaskStateText(this.dialog.context, node.getDownloadState().getState()));
					this.dialog.itemList.set(nodeIndex, item);
					this.dialog.refreshAdapter();
				}
			}
		} else if (command == ResultCode.ResultCodeProgress.getCode()) {
			nodeID = bundle.getInt("ResultID");
			progress = bundle.getInt("ResultProgress");
			node = DownloadDetailsDialog.findNode(this.dialog, nodeID);
			if (node != null) {
				// Every progress update also marks the node as in progress.
				node.setProgress(progress);
				node.getDownloadState().setDoing();
				this.dialog.refreshAdapter();
			}
		} else if (command == ResultCode.ResultCodeComplete.getCode()) {
			nodeID = bundle.getInt("ResultID");
			node = DownloadDetailsDialog.findNode(this.dialog, nodeID);
			if (node != null) {
				node.getDownloadState().setComplete();
				// On completion the progress is set to 100 whatever value was last reported, and
				// the saved file is added to the media store.
				node.setProgress(100);
				FileUtils.insertMediaStore(this.dialog.context, node.getSavePath());
				this.dialog.refreshAdapter();
			}
		} else if (command == ResultCode.ResultCodeStop.getCode()) {
			nodeID = bundle.getInt("ResultID");
			nodeIndex = DownloadDetailsDialog.findNodeIndex(this.dialog, nodeID);
			if (nodeIndex >= 0) {
				node = (FileNode) this.dialog.fileNodes.get(nodeIndex);
				if (node != null) {
					node.getDownloadState().setStopped();
				}
				
				item = (HashMap) this.dialog.itemList.get(nodeIndex);
				if (item != null) {
					item.put("ItemState", FileUtils.getTaskStateText(this.dialog.context, node.getDownloadState().getState()));
					this.dialog.itemList.set(nodeIndex, item);
					this.dialog.refreshAdapter();
				}
			}
		} else if (command == ResultCode.ResultCodeCompleteALL.getCode()) {
			// After all downloads finish the action button is relabelled; AppState.downloadDialogShown is set
			// while a DownloadDialog is shown, and then its button switches to the Open text.
			this.dialog.idle = true;
			DownloadDetailsDialog.updateActionButton(this.dialog);
			if (AppState.downloadDialogShown) {
				this.dialog.actionDialog.setButtonText(this.dialog.context.getResources().getString(R.string.ActionButtonTextOpen));
			}
		}
	}
	
}
