/*
 * Shows the history records of one push action as a list and lets the user reopen, resend, locate
 * or delete each file. onCreate reads the action id and header text from the intent extras, fills
 * records through loadRecords, and binds that list to a DeviceListAdapter under a header view. The
 * click, long-click and dialog listeners call back into the package-private methods with a
 * position that indexes records. Each push opens recordDb, reads the rows of the chosen record and
 * starts sessions through channelServer. It then shows a MediaProgressDialog and sends the
 * collected stats.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.util.ArrayList;
import java.util.List;

public class HrecordDetailsView extends Activity
{
	/**
	 * Not assigned in this class; pushToSelectedDevices and resendRecord dereference it, so it
	 * must be set before either push runs.
	 */
	ChannelServer channelServer;
	
	/**
	 * Cleared at the start of each push, filled with destination ids and file type codes, then
	 * flushed by sendItems.
	 */
	com.miradex.iPushApi.PushItemCollector pushStats;
	/**
	 * Holds DeviceListItem objects in display order; the adapter is built over this list, so
	 * changes need notifyDataSetChanged to show.
	 */
	List records = null;
	private ListView listView;
	private com.miradex.iPushApi.DeviceListAdapter adapter;
	com.miradex.iPushApi.MsgDevDao recordDb = null;
	private com.miradex.iPushApi.ChannelServiceConnector channelConnector;
	private BroadcastReceiver devListReceiver = new HrecordDetailsReceiver(this);
	/**
	 * Index into records of the entry that pushToSelectedDevices pushes.
	 */
	int selectedPosition = 0;
	/**
	 * Set once from the "ActionID" extra; loadRecords selects rows by it.
	 */
	private long actionId;
	/**
	 * Device id strings that pushToSelectedDevices pushes to; each entry is cast to String.
	 */
	ArrayList selectedDevIds;
	
	/**
	 * Rebuilds records from the database in two passes over the same cursor, each walking from the
	 * last row back to the first. The first pass takes rows whose state is not the success code
	 * for their direction and marks them not new; the second takes the successful ones and marks
	 * them new. For example, rows r1 (sent, ok), r2 (received, failed), r3 (received, ok) come out
	 * as r2, r3, r1.
	 */
	private void loadRecords()
	{
		// Cleared first so a repeated load does not duplicate entries; records must already exist.
		records.clear();

		recordDb.open();
		
		Cursor cursor = recordDb.queryByActionId(actionId);
		
		// A null or empty cursor leaves records empty; the cursor and database are still closed
		// below.
		if (cursor != null && cursor.getCount() > 0) {
			// unfinished records first, then the finished ones
			cursor.moveToLast();

			while (!cursor.isBeforeFirst()) {
				int state = cursor.getInt(9);

				if (isStateMismatch(cursor.getInt(4), state))
					addRecord(cursor, false);

				cursor.moveToPrevious();
			}

			// Rewinds for the second pass, because the first pass left the cursor before the first
			// row.
			cursor.moveToLast();

			while (!cursor.isBeforeFirst()) {
				int state = cursor.getInt(9);

				if (!isStateMismatch(cursor.getInt(4), state))
					addRecord(cursor, true);

				cursor.moveToPrevious();
			}
		}

		if (cursor != null)
			cursor.close();
		recordDb.close();
	}
	
	/**
	 * Maps one row onto a list item and appends it. The columns read are 0 id, 3 time text,
	 * 4 direction, 5 address, 6 name, 8 path, 9 state and 10 size.
	 */
	private void addRecord(Cursor cursor, boolean isNew)
	{
		// Column 0 becomes the item id; pushToSelectedDevices and resendRecord later cast it back
		// to int for queryMessage.
		long timestamp = cursor.getInt(0);
		com.miradex.iPushApi.DeviceListItem listItem = new com.miradex.iPushApi.DeviceListItem();
		
		listItem.setId(timestamp);
		
		listItem.setAddress(cursor.getString(5));
		
		String name = cursor.getString(6);
		listItem.setIconRes(com.miradex.iPushApi.FileUtils.getFileIconRes(this, name));
		listItem.setName(name);
		listItem.setTime(cursor.getString(3));
		long size = cursor.getLong(10);
		// A stored size of zero falls back to the size of the file at the save path in column 8.
		if(size == 0)
			size = com.miradex.iPushApi.FileUtils.getFileSize(cursor.getString(8));
		listItem.setSavePath(cursor.getString(8));
		
		int state = cursor.getInt(9);

		listItem.setSummary(com.miradex.iPushApi.FileUtils.formatFileSize(size));
		
		int direction = cursor.getInt(4);
		listItem.setDirection(direction);
		listItem.setLayoutId(R.layout.historyrecord_item);
		
		// Received rows get the download background and a note chosen by download state; any other
		// state gets a single space as note.
		if(direction == com.miradex.iPushApi.Direction.DIR_RECVIED.getCode())
		{
			listItem.setBackgroundRes(R.drawable.download_from);
			
			if(state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_CANNEL.getCode())
				listItem.setNote(getResources().getString(R.string.stop_download));
			else if(state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_FAIL.getCode())
				listItem.setNote(getResources().getString(R.string.download_error));
			else if(state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_OK.getCode())
				listItem.setNote(getResources().getString(R.string.download_ok));
			else if(state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_NONE.getCode())
				listItem.setNote(getResources().getString(R.string.download_to_view));
			else
				listItem.setNote(" ");
		}
		else 
		{
			// Every row not marked received is treated as sent, with a note built from the
			// sending_over string and the result message for its state.
			listItem.setBackgroundRes(R.drawable.upload_to);
			
			listItem.setNote(getResources().getString(R.string.sending_over) + ":"
					+ com.miradex.iPushApi.FileUtils.getResultMessage(this, state));
		}

		// Matches the pass in loadRecords: true only for rows whose state is the success code.
		listItem.setNew(isNew);

		records.add(listItem);	
	}
	
	/**
	 * Shows an operation dialog for the entry at position; negative positions are ignored. Sent
	 * entries that are not new, which loadRecords gives to rows without a success result, get a
	 * menu starting with resend; all others get a menu with an open-file item. The listener
	 * receives the clicked index, so the order of each menuItems array must match what its
	 * listener handles.
	 */
	void showItemMenu(int position)
	{
		if(position >= 0)
		{
			com.miradex.iPushApi.DeviceListItem listItem = (com.miradex.iPushApi.DeviceListItem) records.get(position);
			
			if(listItem.getDirection() == com.miradex.iPushApi.Direction.DIR_SEND.getCode() && !listItem.isNew())
			{
				HrecordDetailsMenuListener menuListener = new HrecordDetailsMenuListener(this, position);
				String[] menuItems = {getResources().getString(R.string.resend), getResources().getString(R.string.sending_over),
						getResources().getString(R.string.open_dir), getResources().getString(R.string.delete)};
				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.operation)).setItems(menuItems, menuListener)
						.show();
			}
			else
			{
				HrecordDetailsOptionListener menuListener = new HrecordDetailsOptionListener(this, position);
				String[] menuItems = {getResources().getString(R.string.sending_over), getResources().getString(R.string.open_file),
						getResources().getString(R.string.open_dir), getResources().getString(R.string.delete)};
				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.operation)).setItems(menuItems, menuListener)
						.show();
			}
		}
	}
	  
	/**
	 * Returns true when state is not the success code for direction: STATE_DOWNLOAD_OK for
	 * received rows, ResultCodeOk for every other direction. For example, a sent row whose state
	 * is ResultCodeOk returns false.
	 */
	private static boolean isStateMismatch(int direction, int state)
	{
		boolean mismatch = false;
	
		if(direction == com.miradex.iPushApi.Direction.DIR_RECVIED.getCode())
		{
			if(state != com.miradex.iPushApi.PushState.STATE_DOWNLOAD_OK.getCode())
			{
				mismatch = true;
			}
		}
		else 
		{
			if(state != com.miradex.iPushApi.ChannelResultCode.ResultCodeOk.getCode())
			{
				mismatch = true;
			}
		}
		
		return mismatch;
	}
	
	/**
	 * Pushes every row for the record at selectedPosition to each id in selectedDevIds. The row
	 * count goes to each push as the total. Ids with no DevNode are still added to pushStats
	 * but get no sessions.
	 */
	void pushToSelectedDevices()
	{
		// The dialog is built over taskList before any device is added and is shown only after the
		// loop below fills it.
		com.miradex.iPushApi.DevicePushList taskList = new com.miradex.iPushApi.DevicePushList();
		pushStats.clearItems();
		MediaProgressDialog progressDialog = new MediaProgressDialog(this, taskList);
		
		recordDb.open();
		
		// records must hold an entry at selectedPosition.
		int recordId = (int) ((com.miradex.iPushApi.DeviceListItem) records.get(selectedPosition)).getId();
		Cursor cursor = recordDb.queryMessage(recordId);
		
		// Example: with ids A (offline), B and C and 3 rows, pushStats gets 3 destinations and 3
		// file types, and 6 pushes are started, 3 each for B and C.
		if(cursor != null && cursor.getCount() != 0)
		{
			int count = cursor.getCount();
			boolean typesAdded = false;
			
			for(int i = 0; i < selectedDevIds.size(); i++)
			{
				String devId = (String) selectedDevIds.get(i);
				pushStats.addDestItem(devId);
				
				DevNode node = com.miradex.iPushApi.AppState.findDevice(devId);
				if(node != null)
				{
					com.miradex.iPushApi.DevicePushStatus sessionGroup = new com.miradex.iPushApi.DevicePushStatus(node);
					
					// Rewinds for each device because the previous device's loop left the cursor
					// after the last row.
					cursor.moveToFirst();
					while(!cursor.isAfterLast())
					{
						String name = cursor.getString(6);
						String path = cursor.getString(8);
						int fileType = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, path);
						int channelType = com.miradex.iPushApi.NetChannelType.NETChannelLan.getCode();
						long sessionId = channelServer.getDevChannel().pushFileSimple(channelType, devId, path, fileType, 1, count);
						// A session id of 0 means the push did not start; that file is logged and
						// left out of the group.
						if(sessionId != 0L)
							sessionGroup.addRecord(Long.valueOf(sessionId), name, path, 0L);
						else
							Log.e("PushFileMore", "SessionID=" + sessionId);
						
						// File types are collected on the first online device only, so each file
						// is recorded once however many devices are selected.
						if(!typesAdded)
							pushStats.addFileItem(fileType);
						
						cursor.moveToNext();
					}
					typesAdded = true;
					
					// A device whose pushes all failed is not added to taskList.
					if(sessionGroup.getRecordCount() > 0)
						taskList.addDevice(sessionGroup);
					else
						Log.e("PushFileMore", "mSessionGroup = 0");
				}
			}
			
			// The cursor and database are closed before the dialog is shown and the stats are
			// sent.
			cursor.close();
			recordDb.close();
			progressDialog.show();
			pushStats.sendItems();
		}
		else
		{
			// With no rows nothing is pushed and no dialog is shown; only the cursor and database
			// are closed.
			if(cursor != null)
				cursor.close();
			recordDb.close();
		}
	}
	
	/**
	 * Opens the saved file of the entry at position if it exists, otherwise shows a toast;
	 * negative positions are ignored.
	 */
	void openRecordFile(int position)
	{
		if(position >= 0)
		{
			com.miradex.iPushApi.DeviceListItem listItem = (com.miradex.iPushApi.DeviceListItem) records.get(position);
			
			if(com.miradex.iPushApi.FileUtils.fileExists(listItem.getSavePath()))
				com.miradex.iPushApi.FileUtils.openFile(this, listItem.getSavePath());
			else
				com.miradex.iPushApi.FileUtils.showToast(this, getResources().getString(R.string.file_not_exist));
		}
	}
	
	void showNoDeviceToast()
	{
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_device_selected), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Opens PushWin with push type 4 and request code 200; this class has no onActivityResult, and
	 * the receiver registered in onCreate listens on "action.PushWin.DevList".
	 */
	void selectDevices()
	{
		Intent intent = new Intent(this, PushWin.class);
		Bundle bundle = new Bundle();
		bundle.putInt("PushType", 4);
		intent.putExtras(bundle);
		startActivityForResult(intent, 200);
	}
	
	/**
	 * Opens LocalDirList on the folder of the entry at position. Received entries open the folder
	 * returned by AppState.getShareState().getTime(), titled with the receive_dir string; sent
	 * entries open the parent of the save path, titled with that folder's name.
	 */
	void gotoFileDir(int position)
	{
		com.miradex.iPushApi.DeviceListItem listItem = (com.miradex.iPushApi.DeviceListItem) records.get(position);
		
		if(listItem != null)
		{
			if(listItem.getDirection() == com.miradex.iPushApi.Direction.DIR_RECVIED.getCode())
			{
				Intent intent = new Intent(this, LocalDirList.class);
				Bundle bundle = new Bundle();
				bundle.putString("PushDevID", null);
				bundle.putString("DirEnter", com.miradex.iPushApi.AppState.getShareState().getTime());
				bundle.putString("WinName", getResources().getString(R.string.receive_dir));
				bundle.putInt("FileType", com.miradex.iPushApi.FileType.FileTypeUnknown.getCode());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else
			{
				String path = listItem.getSavePath();
				Intent intent = new Intent(this, LocalDirList.class);
				Bundle bundle = new Bundle();
				String dir = com.miradex.iPushApi.FileUtils.getParentPath(path);
				bundle.putString("PushDevID", null);
				bundle.putString("DirEnter", dir);
				bundle.putString("WinName", com.miradex.iPushApi.FileUtils.getFileName(dir));
				bundle.putInt("FileType", com.miradex.iPushApi.FileType.FileTypeUnknown.getCode());
				intent.putExtras(bundle);
				// A failure to start the activity for a sent entry is only logged.
				try
				{
					startActivity(intent);
				}
				catch (Exception ex)
				{
					Log.e("gotoOtherDir", "ERR:" + ex.toString());
				}
			}
		}
	}
	
	void deleteRecord(int position)
	{
		// The entry stays in records until removeRecord is called with it.
		com.miradex.iPushApi.DeviceListItem listItem = (com.miradex.iPushApi.DeviceListItem) records.get(position);
		new DeleteRecordDialog(this, listItem, false).show();
	}
	
	/**
	 * Drops a deleted record from the list and redraws it.
	 */
	void removeRecord(com.miradex.iPushApi.DeviceListItem listItem)
	{
		records.remove(listItem);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Pushes the single file of the record at position again, to the device id stored in column
	 * 12. If no DevNode is found for it, a toast naming the address from column 5 is shown and
	 * nothing is pushed, though the id was already added to pushStats. The push is made with a
	 * total of 1.
	 */
	void resendRecord(int position)
	{
		com.miradex.iPushApi.DevicePushList taskList = new com.miradex.iPushApi.DevicePushList();
		pushStats.clearItems();
		MediaProgressDialog progressDialog = new MediaProgressDialog(this, taskList);
		
		recordDb.open();
		
		int recordId = (int) ((com.miradex.iPushApi.DeviceListItem) records.get(position)).getId();
		Cursor cursor = recordDb.queryMessage(recordId);
		
		if(cursor != null && cursor.getCount() != 0)
		{
			String devId = cursor.getString(12);
			String address = cursor.getString(5);
			String name = cursor.getString(6);
			String path = cursor.getString(8);
			// The cursor and database are closed as soon as the four values are read, before any
			// push.
			cursor.close();
			recordDb.close();
			
			pushStats.addDestItem(devId);
			
			DevNode node = com.miradex.iPushApi.AppState.findDevice(devId);
			if(node == null)
			{
				com.miradex.iPushApi.FileUtils.showToast(this, String.format(getResources().getString(R.string.device_offline), address));
			}
			else
			{
				com.miradex.iPushApi.DevicePushStatus sessionGroup = new com.miradex.iPushApi.DevicePushStatus(node);
				int fileType = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, path);
				int channelType = com.miradex.iPushApi.NetChannelType.NETChannelLan.getCode();
				long sessionId = channelServer.getDevChannel().pushFileSimple(channelType, devId, path, fileType, 1, 1);
				if(sessionId != 0L)
					sessionGroup.addRecord(Long.valueOf(sessionId), name, path, 0L);
				else
					Log.e("PushFileMore", "SessionID=" + sessionId);
				
				pushStats.addFileItem(fileType);
				
				if(sessionGroup.getRecordCount() > 0)
					taskList.addDevice(sessionGroup);
				else
					Log.e("PushFileMore", "mSessionGroup = 0");
				
				progressDialog.show();
				pushStats.sendItems();
			}
		}
		else
		{
			if(cursor != null)
				cursor.close();
			recordDb.close();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historyrecorddetailsview);
		
		com.analytics.agent.ActivityStats.onActivityCreate(this);
		
		Bundle extras = getIntent().getExtras();
		// actionId must be set before loadRecords runs below.
		actionId = extras.getLong("ActionID");
		
		String actionName = extras.getString("Title");
		String actionMsg = extras.getString("Info");
		String actionTime = extras.getString("Time");
		
		channelConnector = new com.miradex.iPushApi.ChannelServiceConnector(this);
		channelConnector.setListener(new HrecordDetailsServerListener(this, (byte) 0));
		
		this.pushStats = new com.miradex.iPushApi.PushItemCollector(this);
		selectedDevIds = new ArrayList();
		
		// Marks this screen as open in AppState until onDestroy clears it.
		com.miradex.iPushApi.AppState.recordDetailsOpen = true;
		
		//注册广播监听事件
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.PushWin.DevList");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		this.registerReceiver(devListReceiver, intentFilter);
		
		TextView actionTitleView = (TextView) this.findViewById(R.id.TextView_PushTitle_ID);
		actionTitleView.setText(actionName);
		this.listView = (ListView) this.findViewById(R.id.list);
	
		// records and recordDb must exist before loadRecords, which clears and fills records.
		records = new ArrayList();
		recordDb = new com.miradex.iPushApi.MsgDevDao(this);
		loadRecords();
		
		ListView listView = this.listView;
		View header = LayoutInflater.from(this).inflate(R.layout.message_title, null);
		TextView textPushMsg = (TextView) header.findViewById(R.id.TextView_PushMsg_ID);
		TextView textPushTime = (TextView) header.findViewById(R.id.TextView_PushTime_ID);
		textPushMsg.setText(actionMsg);
		textPushTime.setText(actionTime);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(header);
		
		adapter = new com.miradex.iPushApi.DeviceListAdapter(this, records, this.listView);
		this.listView.setAdapter(adapter);
		this.listView.setDivider(null);
		
		RelativeLayout backButton = (RelativeLayout)findViewById(R.id.RelativeLayout_BackImageButton_ID);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new HrecordDetailsCloseListener(this));
		
		listView.setOnItemLongClickListener(new HrecordDetailsLongClickListener(this));
		
		listView.setOnItemClickListener(new HrecordDetailsItemClickListener(this));
	}
	
    @Override
    protected void onDestroy()
    {
    	//注销监听事件
    	this.unregisterReceiver(devListReceiver);
 		// Undoes the binding and the open flag set up in onCreate before the superclass call.
 		channelConnector.unbindChannelService();
 		com.miradex.iPushApi.AppState.recordDetailsOpen = false;

    	super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
  		super.onPause();
  		// Reports the pause to the analytics agent, paired with the onActivityCreate call in
  		// onCreate and the resume call below.
  		com.analytics.agent.ActivityStats.onActivityPause(this);
    }
    
    @Override
    protected void onResume()
    {
  		super.onResume();
  		com.analytics.agent.ActivityStats.onActivityResume(this);
    }
}
