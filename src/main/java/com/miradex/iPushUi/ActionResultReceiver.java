package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushServer.DevNode;
import com.miradex.iPushServer.FileNode;

/**
 * the callback behavior after processing actions
 * */
final class ActionResultReceiver extends BroadcastReceiver {

	final MyDevice device; // outer this
	
	ActionResultReceiver(MyDevice device) {
		this.device = device;
	}
	
	/**
	 * Reads one action result. With REV_IMG set the file is shown at once; otherwise it is
	 * recorded or saved according to the REV_CFG code.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// read the message from intent object
		Bundle bundle = intent.getExtras();
		// get the device identifier
		String devId = bundle.getString("DevID");
		// get the method identifier
		int action = bundle.getInt("REV_CFG");
		// the received file node
		FileNode fileNode = bundle.getParcelable("FileNode");
		// whether the action is new
		boolean isNew = bundle.getBoolean("ISNew");
		// whether to display the image directly
		boolean revIMG = bundle.getBoolean("REV_IMG");
		// get the action identifier
		long actionId = bundle.getLong("ActionID");
		
		// get the device node from apps repository
		DevNode node = AppState.findDevice(devId);
		
		// take the sender's nickname from the device node
		if (null != node)
			fileNode.setFromDev(node.getNickname());
		
		// display the image directly
		if (revIMG) {
			
			// A refresh is scheduled both before and after the image and toast, bracketing the
			// display.
			device.scheduleRefresh();
			
			MyDevice.openFile(device, fileNode);
			FileUtils.showToast(device.context,
					device.context.getResources().getString(R.string.open_success));
			
			device.scheduleRefresh();
			
		} else {
			// don't display the image directly
			// check the method identifier
			if (action == ConfigOption.CFG_NOTICE.getCode()) {
				// if the method is of notification
				MyDevice.addFailedItem(fileNode);
				
				// record the message action
				device.insertTransferRecord(node, fileNode, actionId);
				
				// notification
				if (isNew) {
					// Only new actions raise a notification; the transfer record is written either
					// way.
					MyDevice.openMessageDialog(device);
				}
				
			} else if (action == ConfigOption.CFG_SAVE.getCode()) {
				// if the method is of saving
				MyDevice.addFailedItem(fileNode);
				
				// show the saving action
				MyDevice.startDownload(device, node, fileNode, actionId);
			}
			
			// Runs for any REV_CFG code, including ones that are neither notice nor save.
			if (AppState.messageWindowOpen) {
				// Selects the last failed item, e.g. three items give index 2. An empty list (the
				// save path's refresh empties it) gives -1, which is not sent.
				int index = AppState.receivedFiles.size() - 1;
				if (index >= 0)
					MyDevice.broadcastReceivedMsgId(device, index);
				
			}
		} // else
	} // onReceive
}
