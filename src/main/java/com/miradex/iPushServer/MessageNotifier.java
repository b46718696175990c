/*
 * Turns incoming FileNode records from other devices into broadcasts and status-bar notices.
 * handleFileNode groups nodes into batches in the shared AppState.serverStore state, keyed by
 * sending device and batch total. The first node of a batch takes a fresh action id, adds a
 * DevNodeEntry to AppState.itemStore, is broadcast and posts a notice under id 1002. Later nodes
 * of that batch are only broadcast, with the same action id. sendFileBroadcast decides whether a
 * single picture or video is shown directly, and that choice selects a sound-only notice.
 */
package com.miradex.iPushServer;

import com.miradex.iPushUi.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;
import com.miradex.iPushApi.DevNodeEntry;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushUi.MyMsgessDialog;

public final class MessageNotifier {
	private Context context;
	/**
	 * This is the shared AppState.serverStore, reset on construction, so creating another notifier
	 * drops any batch in progress.
	 */
	private MessageBatchState state;
	/**
	 * Attached to every broadcast and renewed once per batch.
	 */
	private long actionId;
	private MsgDevDao actionIdStore;
	
	public MessageNotifier(Context context) {
		this.context = context;
		this.state = AppState.serverStore;
		state.reset();
		actionIdStore = new MsgDevDao(context);
		loadNextActionId();
	}
	//加载行为ID
	private void loadNextActionId() {
    	// Reads the stored last action id and adds one, so a stored 41 gives 42; the store is
    	// opened and closed around each read.
    	actionIdStore.open();
    	this.actionId = actionIdStore.getLastActionId();
    	actionIdStore.close();
    	actionId += 1;
    	Log.i("MessageNotice", "g_base_action_id=" + this.actionId);
	}
    /**
     * Broadcasts the node on action.ServerCall.receiveFileNodeInfo. It returns true only when the
     * share state reads images, the node is a single file, and its http URL ends in a listed jpg,
     * flv or avi suffix; only then is REV_IMG true.
     */
    private boolean sendFileBroadcast(String deviceId, FileNode node, boolean isNew) {
    	boolean showDirectly = false;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        boolean receiveImages = AppState.getShareState().isRead();
        bundle.putString("DevID", deviceId);
        bundle.putInt("REV_CFG", AppState.getShareState().getPriority());
        // Carries isNew, which is true for the first node of a batch.
        bundle.putBoolean("ISNew", isNew);
        bundle.putLong("ActionID", actionId);
        bundle.putParcelable("FileNode", node);
        
        if (receiveImages && node.getTotal() == 1)	{
    		if (FileUtils.endsWithAny(node.getHttp(), context.getResources().getStringArray(R.array.av_format_jpg))) {
    			showDirectly = true;
    			bundle.putBoolean("REV_IMG", true);
    			// setType changes the node passed in, not a copy.
    			node.setType(FileType.FileTypeFilePicture.getCode());
    		} else if (FileUtils.endsWithAny(node.getHttp(), context.getResources().getStringArray(R.array.av_format_flv))) {
        		showDirectly = true;
        		bundle.putBoolean("REV_IMG", true);
        		node.setType(FileType.FileTypeFileVideo.getCode());
    		} else if (FileUtils.endsWithAny(node.getHttp(), context.getResources().getStringArray(R.array.av_format_avi))) {
        		showDirectly = true;
        		bundle.putBoolean("REV_IMG", true);
        		node.setType(FileType.FileTypeFileVideo.getCode());
    		} else {
    			bundle.putBoolean("REV_IMG", false);
    		}
        } else {
        	bundle.putBoolean("REV_IMG", false);
        }        
        intent.setAction("action.ServerCall.receiveFileNodeInfo");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
        return showDirectly;
    }

	public final void handleFileNode(String deviceId, FileNode node) {
		// With the ignore option set, the node is dropped before any counting, broadcast or
		// notice.
		if (AppState.getShareState().getPriority() == ConfigOption.CFG_LGNORE.getCode()) {
			return;
		}
		
		node.logPrint();

		boolean isNew = true;
		// Counted before the batch checks; a new batch then overwrites this value with 1.
		state.received++;
		
		// A single-file node is its own batch, so the state is cleared and the node is treated as
		// new.
		if (node.getTotal() == 1)
		{
			state.reset();
		} else {
			// Another device or another total starts a new batch, even if the previous batch was
			// not complete.
			if (!state.deviceId.equals(deviceId) 
			|| state.total != node.getTotal()) 
			{
				state.deviceId = deviceId;
				state.total = node.getTotal();
				state.received = 1;
			} else {
				// Example for total 3: the first node starts the batch and the second gives
				// received 2. The third gives 3 == 3 and clears the state, so the next node from
				// that device starts a new batch.
				if (state.total == state.received)
				{
					state.reset();
				}
				isNew = false;
			}
		}
        if (isNew) {
        	// A fresh action id is read before the broadcast, so the whole batch shares it.
        	loadNextActionId();
    		boolean showDirectly = sendFileBroadcast(deviceId, node, true);
     		int total = node.getTotal();
     		DevNodeEntry dev = new DevNodeEntry(context, deviceId, total, actionId);
     		AppState.itemStore.add(dev);
     		/**********接收文件类型***************/
     		if (showDirectly) {
                // Sound-only notice for a directly shown file; its id 1002 replaces any earlier
                // message notice.
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
                Notification note = new Notification(); 
                // A notification without a small icon is refused, so the sound-only notice needs one.
                note.icon = R.drawable.reminder_icon_small;
                note.defaults |= Notification.DEFAULT_SOUND; 
                manager.notify(1002, note); 
     		} else {		
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent notifyIntent = new Intent(context, MyMsgessDialog.class);
                Bundle bundle = new Bundle();
                bundle.putInt("notificationID", 1002);
                notifyIntent.putExtras(bundle);
                String strTitle = AppState.itemStore.getJoinedText();
                // FLAG_CANCEL_CURRENT replaces an earlier pending intent, so the notificationID
                // extra is current.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                              notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT); 
                
  
                CharSequence ticker =AppState.itemStore.getLastText();
                
                // This object only carries the icon, ticker and defaults into the Builder; the
                // built notification then replaces it.
                Notification msgNote = new Notification();
                msgNote.icon = R.drawable.reminder_icon_small;
                msgNote.tickerText = ticker;

                msgNote.defaults = Notification.DEFAULT_SOUND;
                msgNote = new Notification.Builder(context).setSmallIcon(msgNote.icon).setTicker(msgNote.tickerText)
                		.setDefaults(msgNote.defaults).setContentTitle(context.getResources().getString(R.string.notice_cloud_sig))
                		.setContentText(strTitle).setContentIntent(contentIntent).build();
                manager.notify(1002,
                				msgNote);           
    		}
     	

        } else {
        	// Later nodes of a batch are broadcast with isNew false under the existing action id,
        	// with no store entry or notice.
        	sendFileBroadcast(deviceId, node, false);
        }

	}

}
