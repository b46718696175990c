/*
 * Lists the devices held in AppState, lets the user select some, then either pushes content to
 * them over the LAN channel or hands their ids back for locking. The PushType extra picks the
 * mode: 0 pushes a file path, 1 an HTTP/RTSP URL pair, 2 a copied APK, while 3 and 4 only collect
 * device ids. The items maps shown by the adapter, the devices list and devSelector are parallel
 * by index; loadDevices rebuilds the first and last from devices, and onListItemClick updates all
 * three together. Button, refresh, long-click and channel callbacks are separate classes that are
 * given this activity and call its package-private methods. A receiver for device online events is
 * registered in onCreate and removed in onDestroy.
 */
package com.miradex.iPushUi;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.SelectableItem;
import com.miradex.iPushApi.SelectionList;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;
import com.miradex.iPushServer.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PushWin extends ListActivity {

	/**
	 * Holds one checkable entry per device, in the same order as devices, so its checked state
	 * mirrors each DevNode's selectable flag.
	 */
	SelectionList devSelector;
	/**
	 * Selection is stored on the DevNode objects themselves through setSelectable.
	 */
	List devices;
	/**
	 * One HashMap per device with the keys ItemImage, ItemSelImage and ItemTitle, matching the
	 * adapter's from and to arrays.
	 */
	private ArrayList items;
	private PushListAdapter adapter;

	private TextView hintView;
	private TextView cancelView;
	private TextView pushButton;
	TextView actionButton;
	LinearLayout bottomBar;

	private ChannelServiceConnector channelConnector;
	private LinearLayout emptyLayout;
	private LinearLayout listLayout;

	/**
	 * lockDevList is filled by pushToSelectedDevices for types 3 and 4; selectedDevIds is filled
	 * by a long click.
	 */
	ArrayList lockDevList, selectedDevIds;

	ChannelServer channelServer;

	ProgressDialog progressDialog;

	int pushType;
	/**
	 * filePath is the PushType 0 extra, or the copied APK once loadApk has run.
	 */
	String filePath, rtspUrl, httpUrl, apkPath, devId;

	private BroadcastReceiver deviceReceiver = new PushUpdateReceiver(this);

	Handler handler = new PushWinHandler(this);
	
	private void notifyAdapterChanged() {
		((PushListAdapter)getListView().getAdapter()).notifyDataSetChanged();
	}

	void refreshDevices() {
		loadDevices(false);
	}

	// Returns the long-clicked device as the lock list
	void onDeviceLongClick(int position) {
		// A null entry is only logged, and the activity stays open.
		DevNode dev = (DevNode)devices.get(position);
		if (dev == null) {
			Log.e("longClickMenu", "Get Dev=null");
		}
		else {
			// Both branches finish the activity, so one long click returns just that device's id.
			selectedDevIds.add(dev.getDeviceID());
			if (pushType == 4) {
				broadcastLockList(selectedDevIds);
			}
			else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("LockDevList", selectedDevIds);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	// Copies the APK into the app folder on a background thread
	void loadApk(String path) {
		File source = new File(path);
		// No separator is inserted, so the result is correct only if the app folder string ends
		// with one; for example "/data/x/" plus "a.apk" gives "/data/x/a.apk".
		filePath = AppState.getShareState().getExtraData() + source.getName();
		File target = new File(filePath);
		progressDialog = ProgressDialog.show(this, "\u52a0\u8f7dAPK", "\u8bf7\u7a0d\u7b49...", true, false);
		// The copy runs off the UI thread, and the handler is passed to the copy thread.
		new FileCopyThread(this, handler, source, target).start();
	}

	/**
	 * The argument is the current state: true clears every selection and hides the bar, while
	 * false selects every device.
	 */
	void toggleAllSelection(boolean allSelected) {
		if (allSelected) {
			devSelector.uncheckAll();
			setAllSelectable(false);
			bottomBar.setVisibility(View.GONE);
		}
		else {
			devSelector.checkAll();
			setAllSelectable(true);
		}
		updateBottomBar();
	}

	private void setAllSelectable(boolean selectable) {
		// The loop bound comes from items but also indexes devices, so both lists must have the
		// same length, as loadDevices ensures.
		for(int i = 0; i < items.size(); i++) {
			((DevNode)devices.get(i)).setSelectable(selectable);
			if (selectable)
				((HashMap)items.get(i)).put("ItemSelImage", R.drawable.checked2);
			else
				((HashMap)items.get(i)).put("ItemSelImage", R.drawable.checked);
		}
		notifyAdapterChanged();
	}

	final void updateBottomBar() {
		// The bar shows only while at least one device is checked.
		if (devSelector.hasCheckedItems()) {
			bottomBar.setVisibility(View.VISIBLE);
		}
		else {
			bottomBar.setVisibility(View.GONE);	
		}
	}

	// Sends the content to every selected device, or collects their ids for locking
	void pushToSelectedDevices() {
		int channel = NetChannelType.NETChannelLan.getCode();
		for (Iterator iter = devices.iterator(); iter.hasNext();) {
			DevNode dev = (DevNode)iter.next();
			if (dev.isSelectable()) {
				if (pushType == 0) {
					int type = FileUtils.getFileTypeCode(this, filePath);
					// A return of 0L is treated as a failed push; it is only logged, and the
					// remaining devices are still processed.
					if (channelServer.getDevChannel().pushFileSimple(channel, dev.getDeviceID(), filePath, type, 1, 1) == 0L) {
						Log.e("onListItemClick", "pushMsg fail");
					}
					continue;
				}
				if (pushType == 1) {
					int type = FileUtils.getFileTypeCode(this, httpUrl);
					// The URL push is sent as a one-part FileNode (index 1 of total 1) with date
					// 0, carrying the source device id and both URLs.
					FileNode fileNode = new FileNode();
					fileNode.setSourceDeviceId(devId);
					fileNode.setType(type);
					fileNode.setHttp(httpUrl);
					fileNode.setRtsp(rtspUrl);
					fileNode.setDate(0L);
					fileNode.setIndex(1);
					fileNode.setTotal(1);
					channelServer.getDevChannel().pushFile(channel, dev.getDeviceID(), fileNode);
					continue;
				}
				if (pushType == 2) {
					// This branch sends filePath, which loadApk sets to the copied APK, rather
					// than the ApkPath extra.
					int type = FileUtils.getFileTypeCode(this, filePath);
					channelServer.getDevChannel().pushFileSimple(channel, dev.getDeviceID(), filePath, type, 1, 1);
					continue;
				}
				if (pushType == 3) {
					// Types 3 and 4 push nothing; the collected ids are what returnLockList puts
					// into the result.
					lockDevList.add(dev.getDeviceID());
					continue;
				}
				if (pushType == 4) {
					lockDevList.add(dev.getDeviceID());
				}
			}
		}
	}

	/**
	 * clearSelection true first clears every device's selection, as onCreate does. false keeps the
	 * current selections, as a refresh does.
	 */
	final void loadDevices(boolean clearSelection) {		
		// Clearing both collections first restarts indices at 0, so row i, devices entry i and
		// selector item i stay aligned.
		items.clear();
		devSelector.clearItems();
		for (Iterator iter = devices.iterator(); iter.hasNext();) {
			DevNode dev = (DevNode)iter.next();
			// With true, every device starts unselected, as onCreate requests; a refresh passes
			// false and keeps earlier selections.
			if (clearSelection)
				dev.setSelectable(false);
			HashMap map = new HashMap();
			map.put("ItemImage", dev.getIcon());
			map.put("ItemSelImage", R.drawable.checked);
			map.put("ItemTitle", dev.getNickname());
			items.add(map);

			devSelector.addItem(new SelectableItem());
			if (dev.isSelectable())
				devSelector.setItemChecked(devSelector.getItemCount() - 1, true);
		}
		// With no devices, the empty layout replaces the list.
		if (devices.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		}
		else{		
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		}
	}

	void showHint() {
		FileUtils.showToast(this, getResources().getString(R.string.refresh));
	}

	void openNearDevices() {
		Intent intent = new Intent(this, NearDev.class);
		Bundle bundle = new Bundle();
		// DevsDetails is set to true in the extras passed to NearDev.
		bundle.putBoolean("DevsDetails", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	void returnLockList() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("LockDevList", lockDevList);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Unlike returnLockList, no activity result is set; the ids go out as an
	 * action.PushWin.DevList broadcast before the activity finishes.
	 */
	public final void broadcastLockList(ArrayList lockDevs) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("LockDevList", lockDevs);
		intent.setAction("action.PushWin.DevList");
		intent.putExtras(bundle);
		sendBroadcast(intent);  
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dev_fileshare);

		com.a.a.a.d(this);

		// Both lists must exist before any click or push handler adds ids to them.
		lockDevList = new ArrayList();
		selectedDevIds = new ArrayList();

		channelConnector = new ChannelServiceConnector(this);
		channelConnector.setListener(new PushWinChannelCallback(this, (byte) 0));

		emptyLayout = (LinearLayout) findViewById(R.id.push_emptyLayout);
		listLayout = (LinearLayout) findViewById(R.id.push_listLayout);

		devices = AppState.getDevices();
		devSelector = new SelectionList();

		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so an intent without PushType is handled as a
		// file push.
		pushType = bundle.getInt("PushType");
		if (pushType == 0) {
			filePath = bundle.getString("FilePath");
		}
		else if (pushType == 1) {
			httpUrl = bundle.getString("urlHttpKey");
			rtspUrl = bundle.getString("urlRtspKey");
			devId = bundle.getString("DevID");
		}
		else if (pushType == 2) {
			apkPath = bundle.getString("ApkPath");
		}

		bottomBar = (LinearLayout) findViewById(R.id.push_bottomBar);
		pushButton = (TextView) findViewById(R.id.push_pushBtn);
		hintView = (TextView) findViewById(R.id.push_maxSelLabel);
		cancelView = (TextView) findViewById(R.id.push_viewCancelBtn);
		actionButton = (TextView) findViewById(R.id.push_actionBtn);
		
		hintView.setVisibility(View.GONE);
		cancelView.setVisibility(View.GONE);
		String pushText = getResources().getString(R.string.push_process);
		pushButton.setText(pushText);
		pushButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.push_state_bk, 0, 0);
			
		final String selectAllText = getResources().getString(R.string.menu_select_all);		
		PushStateClickListener stateListener = new PushStateClickListener(this);
		ToggleTextClickListener actionListener = new ToggleTextClickListener(this, selectAllText);
		pushButton.setOnClickListener(stateListener);
		actionButton.setOnClickListener(actionListener);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.ServerCall.neardev_onlinevent");
		registerReceiver(deviceReceiver, intentFilter);	

		TextView titleView =  (TextView)this.findViewById(R.id.push_topTitleView);
		titleView.setText(getResources().getString(R.string.all_dev));

		// items is created before loadDevices(true) fills it, and the adapter is then built over
		// that same list.
		items = new ArrayList();
		loadDevices(true);

		adapter = new PushListAdapter(this,
			 this,
			 items,
			 new String[]{"ItemImage", "ItemTitle", "ItemSelImage"},
			 new int[]{R.id.item_image, R.id.item_title, R.id.item_sel_icon});

		RelativeLayout refreshLayout = (RelativeLayout) this.findViewById(R.id.push_refreshLayout);
		RefreshLanListener refreshListener = new RefreshLanListener(this);
		refreshLayout.setOnClickListener(refreshListener);
		refreshLayout.setVisibility(View.VISIBLE);
        ImageButton refreshButton = (ImageButton) this.findViewById(R.id.push_refreshBtn);
        refreshButton.setOnClickListener(refreshListener);

		RelativeLayout backLayout = (RelativeLayout) this.findViewById(R.id.TitBtnBack);
		backLayout.setOnClickListener(new PushWinCloseListener(this));
		Button okButton = (Button)this.findViewById(R.id.btn_push_ok);
		okButton.setOnClickListener(new PushWinActionListener(this));

		this.getListView().setOnItemLongClickListener(new PushItemLongClickListener(this));
		this.setListAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(deviceReceiver);
		channelConnector.unbindChannelService();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);	
		((HashMap)items.get(position)).remove("ItemSelImage");
		// The device's current flag decides the direction, and the drawable, the DevNode flag and
		// the selector entry are flipped together.
		if (((DevNode)devices.get(position)).isSelectable()) {
			((HashMap)items.get(position)).put("ItemSelImage", R.drawable.checked);
			((DevNode)devices.get(position)).setSelectable(false);
			devSelector.setItemChecked(position, false);
		}
		else {
			((HashMap)items.get(position)).put("ItemSelImage", R.drawable.checked2);
			((DevNode)devices.get(position)).setSelectable(true);	
			devSelector.setItemChecked(position, true);
		}
		updateBottomBar();
		notifyAdapterChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.a.b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.a.c(this);
	}
}
