/*
 * Shows a dialog that tracks a batch push of media to several devices and stores the outcome. The
 * constructor builds the view and registers a MediaResultReceiver for pushMediaResult broadcasts.
 * show adds one row per device with a pushing label. The receiver then updates completedCount, the
 * progress bar and the rows, and calls saveMessageRecords once progress reaches 100. The receiver
 * is unregistered by the cancel button, by onCancel or by saveMessageRecords, depending on whether
 * results are still due when the dialog closes.
 */
package com.miradex.iPushUi;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.DevicePushList;
import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.Direction;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.MsgRecord;
import com.miradex.iPushApi.PushFileRecord;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaProgressDialog implements DialogInterface.OnCancelListener {
	Context context;
	/**
	 * Shared with MediaResultReceiver and MediaItemClickListener, which read its devices by the
	 * same positions as the rows in items.
	 */
	DevicePushList taskList;
	private Dialog dialog;
	ProgressBar progressBar;
	private TextView hintText;

	private SimpleAdapter adapter;
	/**
	 * Row maps behind the list adapter; package-visible so the receiver can clear and refill them
	 * in place before notifying the adapter.
	 */
	ArrayList items;
	ListView listView;
	
	private MsgDevDao store;
	/**
	 * Count of results accepted by taskList.recordResult; compared with getTotalCount to compute
	 * progress and to decide whether onCancel may unregister the receiver.
	 */
	int completedCount;

	public MediaProgressDialog(Context context, DevicePushList pushList) {
		this.context = context;
		this.taskList = pushList;
		
		completedCount = 0;
		
		store = new MsgDevDao(context);

		dialog = new Dialog(this.context, R.style.my_dialog);
		// The back key and a touch outside cancel; the cancel button unregisters by itself.
		dialog.setOnCancelListener(this);

		View view = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_menu, null);
		dialog.setContentView(view);

		listView = (ListView) view.findViewById(R.id.listProgress);
		progressBar = (ProgressBar) view
				.findViewById(R.id.dialogProgressBar);
		hintText = (TextView) view.findViewById(R.id.dialogText);
		hintText.setVisibility(View.GONE);

		Button cancelButton = (Button) view.findViewById(R.id.btnCancelTrans);
		cancelButton.setOnClickListener(new MediaCancelListener(this));
		
		IntentFilter filter = new IntentFilter();
    filter.addAction("action.ServerCall.pushMediaResult");
    // Registration happens at construction, so every instance has to reach one of the unregister
    // paths or the receiver stays registered.
    context.registerReceiver(this.resultReceiver, filter);
	}

	/**
	 * As a field initializer this runs before the constructor body, so the receiver exists when
	 * the constructor registers it.
	 */
	BroadcastReceiver resultReceiver = new MediaResultReceiver(this);		

	final void saveMessageRecords(){
		store.open();
		// Action ids continue from the last stored one: each device gets the next id and all of
		// its file records share it; for example, a last id of 7 with two devices gives 8 and 9.
		long actionId = store.getLastActionId();
		// One timestamp is used for every record in the batch.
		String timeString = FileUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");		
		for (DevicePushStatus device : (ArrayList<DevicePushStatus>) taskList.getDevices()){
			actionId++;
			for (PushFileRecord item : (ArrayList<PushFileRecord>) device.getRecords()){
				MsgRecord record = new MsgRecord();
				record.setActionId(actionId);
				record.setDirection(Direction.DIR_SEND.getCode());
				record.setFileName(item.getName());
				record.setLinkDev(device.getNickname());
				record.setSavePath(item.getAddress());
				record.setSessionId(0);
				record.setHttpSrc(null);
				record.setState(item.getResultCode());
				record.setTime(timeString);
				record.setTotal(device.getRecordCount());
				
				record.setSize(item.getTime());
				record.setDevId(device.getDeviceId());
				record.setDevType(device.getType());				
				
				store.insertMessage(record);
			}
		}
		store.close();
		// A dialog cancelled while pushes ran has kept the receiver until now.
		if (!dialog.isShowing())
			context.unregisterReceiver(resultReceiver);
	}	

	@Override
	public final void onCancel(DialogInterface d) {
		// Results still due keep the receiver, so saveMessageRecords can store them.
		if (completedCount >= taskList.getTotalCount())
			context.unregisterReceiver(resultReceiver);
	}
	
	public final void show() {
		// Each call makes a new list and adapter, replacing earlier ones; the receiver later
		// clears and refills this same list.
		items = new ArrayList();
		adapter = new SimpleAdapter(context, items,
				R.layout.trust_dev_item, 
				new String[] { "ItemTitle", "ItemText", "ItemIMG" },
				new int[] { R.id.sendFileTitle, R.id.sendFileText, R.id.sendFileIMG });
		listView.setAdapter(adapter);

		items.clear();
		for (DevicePushStatus device : (ArrayList<DevicePushStatus>) taskList.getDevices()) {
			// A device that went offline meanwhile keeps the nickname taken at setup.
			com.miradex.iPushServer.DevNode node = AppState.findDevice(device.getDeviceId());
			if (node != null)
				device.setNickname(node.getNickname());
			
			HashMap map = new HashMap();
			map.put("ItemTitle", device.getNickname());
			String pushingText = context.getResources().getString(R.string.pushing);
			map.put("ItemText", pushingText);
			map.put("ItemIMG", R.drawable.transparent);
			items.add(map);
		}		
		MediaItemClickListener clickListener = new MediaItemClickListener(this);
		listView.setOnItemClickListener(clickListener);

		dialog.show();
	}

	/**
	 * Replaces any dismiss listener already set on the underlying dialog.
	 */
	public final void setOnDismissListener(
			DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Dismissing does not trigger onCancel, so a caller that dismisses must handle the receiver
	 * itself, as MediaCancelListener does.
	 */
	public final void dismiss() {
		dialog.dismiss();
	}

}
