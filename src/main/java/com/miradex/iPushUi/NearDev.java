/*
 * Lists the devices from AppState.getDevices(), with trusted devices first, as row maps keyed
 * ItemImage, ItemTitle, ItemText and ItemBind. ItemBind holds the device ID, which actions use to
 * look up the DevNode again. A tap opens a popup menu of send actions for that device, and a long
 * press leads to share, browse and trust options. Broadcast receivers and a channel-connector
 * callback, all separate classes holding this activity, trigger updates. channelServer is never
 * assigned by this class's own methods, so refresh, trust changes and LAN start do nothing while
 * it is null. onResume recomputes whether the phone is reachable and restarts the LAN channel when
 * that changes.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.LocalDataStore;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.PushInfo;
import com.miradex.iPushApi.DeviceEntry;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NearDev extends ListActivity {
	/**
	 * True on a normal launch, where Back asks before exiting; false when the "DevsDetails" extra
	 * is set, where Back just finishes.
	 */
	private boolean backToList = true;
	/**
	 * Row maps shared with the adapter; rebuildDeviceList clears and refills this same list, so
	 * the adapter's reference stays valid.
	 */
	ArrayList items;
	private ChannelServiceConnector channelConnector;
	Context appContext;
	/**
	 * The list reference obtained from AppState in onCreate; each rebuild rereads its current
	 * contents.
	 */
	private List devices;
	private NearDevAdapter adapter;
	AppSettings appSettings;
	private RelativeLayout anchorLayout;
	private BroadcastReceiver devOnlineReceiver = new NearDevUpdateReceiver(this);
	private BroadcastReceiver refreshReceiver = new NearDevRefreshReceiver(this);
	private BroadcastReceiver nickNameReceiver = new NearDevRenameReceiver(this);

	private NetworkHelper networkHelper;
	ChannelServer channelServer;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	Button primaryButton;
	private Button secondaryButton;
	/**
	 * Set on tap or long press and read by the menu actions to tell the next screen which device
	 * to push to.
	 */
	String selectedDevId;
	private NearDevNetChangeReceiver netReceiver;
	LocalDataStore trustStore;
	ListPopupMenu popupMenu = null;

	final void refreshList(){
		rebuildDeviceList();
		((NearDevAdapter)getListView().getAdapter()).notifyDataSetChanged();
	}
	void showPopupMenu(View v) {
		// Icons and titles are paired by index, and the loop below adds a fixed five entries, so
		// both arrays must keep five items.
		int[] icons = new int[] {R.drawable.pd_slct_file, R.drawable.pd_slfs_file, R.drawable.pd_sear_file, R.drawable.pd_icons_file, R.drawable.pd_clrt_file};
		String[] titles = new String[] { getResources().getString(R.string.SendFiles),
				getResources().getString(R.string.SendFolder), getResources().getString(R.string.OpenMore),
				getResources().getString(R.string.IconManager),
				getResources().getString(R.string.ClearTasksandLogs) 
				};
		popupMenu = new ListPopupMenu(this, AppState.mainLayoutHeight, this.anchorLayout.getHeight(), v);
		for (int i = 0; i < 5; i++) {
			this.popupMenu.addItem(icons[i], titles[i]);
		}
		this.popupMenu.setListener(new NearDevMenuListener(this));
		this.popupMenu.show();
	}

	// handles the entry picked in the popup menu
	void handleMenuChoice(int which) {
		String pictureTag = getResources().getString(R.string.fileitem_pic);
		String videoTag = getResources().getString(R.string.fileitem_video);
		String musicTag = getResources().getString(R.string.fileitem_music);
		switch (which) {
		case 0:
			openFileList(pictureTag);
			break;
		case 1: {
			Intent intent = new Intent(this, ShareAppWin.class);
			Bundle bundle = new Bundle();
			bundle.putString("PushDevID", selectedDevId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case 2:
			openFileList(musicTag);
			break;
		case 3:
			openFileList(videoTag);
			break;
		case 4: {
			Intent intent = new Intent(this, LocalDirList.class);
			Bundle bundle = new Bundle();
			String rootDir = FileUtils.getExternalStorageDir();
			// Without external storage, only a toast appears and no screen opens.
			if (rootDir == null) {
				FileUtils.showToast(this, getResources().getString(R.string.ErrSD));
				break;
			}
			bundle.putString("PushDevID", selectedDevId);
			bundle.putString("DirEnter", rootDir);
			bundle.putString("WinName", getResources().getString(R.string.ClearTasksandLogs));
			bundle.putInt("FileType", FileType.FileTypeUnknown.getCode());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	void showDeviceOptions(View view, int position) {
		// Position indexes items directly, which matches the adapter because the adapter was built
		// over this list.
		selectedDevId = (String) ((HashMap) items.get(position)).get("ItemBind");
		AppState.selectedDeviceName = (String) ((HashMap) items.get(position)).get("ItemTitle");
		// If the device is no longer known, no options dialog appears.
		DevNode node = AppState.findDevice(selectedDevId);
		if (node != null) {
			// The third option's label reflects the current trust state, so the same entry both
			// adds and removes trust.
			String trustLabel = node.isTrust() ? getResources().getString(R.string.menu_cannel_trust)
					: getResources().getString(R.string.menu_add_trust);
			NearDevActionListener listener = new NearDevActionListener(this, view, position, node);
			String[] options = { getResources().getString(R.string.menu_share_files), getResources().getString(R.string.menu_browse_shared_folders),
					trustLabel, getResources().getString(R.string.menu_back) };
			new AlertDialog.Builder(this).setTitle(node.getNickname()).setItems(options, listener).show();
		}
	}

	/**
	 * Untrusted nodes are ignored. For trusted ones the stored record, the in-memory trusted entry
	 * and the trust list screen (by broadcast) are all brought in line with the new nickname.
	 */
	void updateTrustedNickname(DevNode node) {
		if (node.isTrust()) {
			trustStore.open();
			trustStore.updateDevice(node.getDeviceID(), node.getNickname(), node.getType());
			trustStore.close();
			DeviceEntry trusted = AppState.findTrustedDevice(node.getDeviceID());
			if (trusted != null) {
				trusted.setNickname(node.getNickname());
			}
			Intent intent = new Intent();
			intent.setAction("action.anypush.RefreshTrustList");
			sendBroadcast(intent);
		}
	}

	private void openFileList(String tag) {
		Intent intent = new Intent(this, FileClassification.class);
		Bundle bundle = new Bundle();
		bundle.putString("PushDevID", selectedDevId);
		bundle.putString("WhichItem", tag);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Two passes keep trusted devices above the others while keeping list order within each group;
	 * for devices [A untrusted, B trusted, C untrusted] the rows come out B, A, C.
	 */
	private void rebuildDeviceList() {
		items.clear();
		Iterator iterator;
		for (iterator = devices.iterator(); iterator.hasNext();) {
			DevNode device = (DevNode) iterator.next();
			if (device.isTrust()) {
				HashMap itemData = new HashMap();
				itemData.put("ItemImage", Integer.valueOf(device.getIcon()));
				itemData.put("ItemTitle", device.getNickname());
				itemData.put(
						"ItemText",
						getResources().getString(R.string.devonline) + " ("
								+ getResources().getString(R.string.devbind) + ")");
				itemData.put("ItemBind", device.getDeviceID());
				items.add(itemData);
			}
		}
		for (iterator = devices.iterator(); iterator.hasNext();) {
			DevNode device = (DevNode) iterator.next();
			if (!device.isTrust()) {
				HashMap itemData = new HashMap();
				itemData.put("ItemImage", Integer.valueOf(device.getIcon()));
				itemData.put("ItemTitle", device.getNickname()); // 显示昵称
				itemData.put("ItemText",
						getResources().getString(R.string.devonline));
				itemData.put("ItemBind", device.getDeviceID());
				items.add(itemData);
			}
		}
		// With no rows, the empty panel shows a message that depends on whether the phone is
		// reachable. The primary button's label is set here and later read back by
		// onPrimaryButtonClick to pick its action.
		if (items.size() > 0) {
			this.emptyLayout.setVisibility(View.GONE);
			getListView().setVisibility(View.VISIBLE);
		} else {
			getListView().setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
			PushInfo shareState = AppState.getShareState();
			boolean visible;
			if (shareState.isVisible())
				visible = true;
			else
				visible = false;
			if (visible) {
				this.emptyText
						.setText(getResources()
								.getString(
										R.string.You_have_not_added_any_devices_to_the_ad_hoc_network_yet));
				this.primaryButton.setText(getResources().getString(
						R.string.CancelTrust));
				this.secondaryButton.setVisibility(View.INVISIBLE);
			} else {
				this.primaryButton.setText(getResources().getString(
						R.string.Moredevice_coming_soon));
				this.emptyText
						.setText(getResources()
								.getString(
										R.string.Your_phone_has_not_connected_to_the_hotspot));
				this.secondaryButton.setVisibility(View.VISIBLE);
			}
		}
	}

	void openTrustManager() {
		startActivity(new Intent(this, TrustManagerWin.class));
	}

	void openDeviceShares(int position) {
		DevNode node = AppState.findDevice((String) ((HashMap) items.get(position)).get("ItemBind"));
		// The device may have left the shared list since the rows were built; nothing opens then.
		if (node == null) {
			return;
		}
		int type = node.getType();
		// notebooks and PCs open their shared-file list
		boolean isComputer = type == DeviceType.DeviceTypeNotebook.getCode()
				|| type == DeviceType.DeviceTypeNotebookLinux.getCode()
				|| type == DeviceType.DeviceTypeNotebookMac.getCode()
				|| type == DeviceType.DeviceTypeNotebookWindows.getCode()
				|| type == DeviceType.DeviceTypePc.getCode()
				|| type == DeviceType.DeviceTypePcLinux.getCode()
				|| type == DeviceType.DeviceTypePcMac.getCode()
				|| type == DeviceType.DeviceTypePcWindows.getCode();
		if (isComputer) {
			// Clears the shared file-node list so the share screen starts empty for the new
			// device.
			AppState.getFileNodes().clear();
			Intent intent = new Intent(this, DevFileShareInfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("DevName", node.getNickname());
			bundle.putString("DevID", node.getDeviceID());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// Devices that are not computers get a toast naming the device instead.
			String nickname = node.getNickname();
			String tip = nickname + "\n"
					+ getResources().getString(R.string.file_no_share);
			FileUtils.showToast(appContext, tip);
		}
	}

	/**
	 * If trust management is off, only an alert is shown and trust stays unchanged. Otherwise
	 * the channel, node flag, store and AppState are updated together, and refreshList re-sorts
	 * because trust decides row order.
	 */
	void toggleTrust(DevNode node) {
		if (!appSettings.isTrustManagerEnabled()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String okText = getResources().getString(R.string.ok);
			builder.setMessage(getResources().getString(R.string.msg_GotoTrustMannger)).setCancelable(false)
					.setPositiveButton(okText, new NearDevClearListener(this));
			builder.create().show();
		} else if (channelServer != null) {
			// Until channelServer is set, trust stays unchanged.
			// One open store covers both branches and is closed once after them.
			trustStore.open();
			if (node.isTrust()) {
				// The channel is told first, then the node flag, the store and AppState follow, so
				// the reordered list reflects the new trust state.
				channelServer.getDevChannel().removeTrustyDevice(node.getDeviceID());
				node.setTrust(false);
				trustStore.deleteDevice(node.getDeviceID());
				AppState.removeTrustedDevice(node.getDeviceID());
				refreshList();
			} else {
				channelServer.getDevChannel().addTrustyDevice(node.getDeviceID(), node.getNickname(), node.getType());
				node.setTrust(true);
				trustStore.insertDevice(node.getDeviceID(), node.getNickname(), node.getType());
				DeviceEntry trusted = new DeviceEntry(node.getDeviceID(), node.getNickname(),
						node.getType());
				// Adding goes straight into the trustedDevices list, while removal above goes
				// through removeTrustedDevice.
				AppState.trustedDevices.add(trusted);
				refreshList();
			}
			trustStore.close();
		}
	}

	private void showExitPrompt() {
		ExitHelper exitHelper = new ExitHelper(this);
		exitHelper.showQuitDialog();
	}

	void onPrimaryButtonClick() {
		// The label equals CancelTrust only when rebuildDeviceList found the phone reachable; then
		// a share-the-app chooser is offered, otherwise the system Wi-Fi settings open.
		if (primaryButton.getText().equals(getResources().getString(R.string.CancelTrust))) {
			String title = getResources().getString(R.string.app_name);
			NearDevActionDialogListener listener = new NearDevActionDialogListener(this);
			String[] options = { getResources().getString(R.string.menu_bluetooth_share)
					+ getResources().getString(R.string.recommend),
					getResources().getString(R.string.menu_other_share), getResources().getString(R.string.menu_back) };
			new AlertDialog.Builder(this).setTitle(title).setItems(options, listener).show();
		} else {
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	}

	void openHotspotSettings() {
		try {
			Intent intent = new Intent();
			// This targets the settings app's tethering screen by explicit name; if the device
			// lacks it, startActivity throws, and the catch shows a toast and logs the error
			// instead.
			intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
			startActivity(intent);
		} catch (Exception e) {
			FileUtils.showToast(this, getResources().getString(R.string.msg_no_wifihot));
			Log.e("btnOpenWifiHot", "Err:" + e.toString());
		}
	}

	void sendAppViaBluetooth() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/*");
		// The share state's title is used as a file path, and the intent is aimed explicitly at
		// the Bluetooth OPP launcher.
		Uri uri = Uri.fromFile(new File(AppState.getShareState().getTitle()));
		intent.setClassName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(intent);
	}

	void shareAppText() {
		String text = getResources().getString(R.string.msg_share_content);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neardev);
		com.a.a.a.d(this);
		anchorLayout = (RelativeLayout) findViewById(R.id.neardevlist);
		this.backToList = true;
		// Defaults to the application context; the "DevsDetails" branch below switches it to the
		// activity and shows the navigation bar.
		this.appContext = this.getApplicationContext();
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.getBoolean("DevsDetails")) {
				backToList = false;
				appContext = this;
				RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.neardev_navigator);
				titleLayout.setVisibility(View.VISIBLE);
				titleLayout.setOnClickListener(new NearDevCloseClickListener(this));
			}
		}
		appSettings = new AppSettings(this);
		networkHelper = new NetworkHelper(this);
		// channelConnector uses appContext, so it must be built after the extras check above.
		this.channelConnector = new ChannelServiceConnector(this.appContext);
		ChannelServerCallback channelCallback = new ChannelServerCallback(this, (byte)0);
		channelConnector.setListener(channelCallback);
		emptyLayout = (RelativeLayout) findViewById(R.id.mydev_emptymanager);
		emptyText = (TextView) findViewById(R.id.textApp_block);
		primaryButton = (Button) findViewById(R.id.butApp_block_1);
		secondaryButton = (Button) findViewById(R.id.butApp_block_2);
		trustStore = new LocalDataStore(this);
		// Four receivers are registered here, and onDestroy unregisters each of them.
		IntentFilter devOnlineChangeIntentFilter = new IntentFilter();
		devOnlineChangeIntentFilter
				.addAction("action.ServerCall.neardev_onlinevent");
		registerReceiver(devOnlineReceiver, devOnlineChangeIntentFilter);
		IntentFilter refreshDeviceListFilter = new IntentFilter();
		refreshDeviceListFilter
				.addAction("action.TrustManagerWin.refreshNearList");
		registerReceiver(refreshReceiver, refreshDeviceListFilter);
		IntentFilter nickNameSetChangeIntentFilter = new IntentFilter();
		nickNameSetChangeIntentFilter
				.addAction("action.ServerCall.NickNameChange");
		registerReceiver(nickNameReceiver, nickNameSetChangeIntentFilter);
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		this.netReceiver = new NearDevNetChangeReceiver(this);
		registerReceiver(this.netReceiver, filter);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.nearmydev_update);
		titleLayout.setVisibility(View.VISIBLE);
		titleLayout.setOnClickListener(new NearDevRefreshClickListener(this));
		primaryButton.setOnClickListener(new NearDevSearchClickListener(this));
		secondaryButton
				.setOnClickListener(new NearDevSettingsClickListener(this));
		// items is filled before the adapter is built, so the first display already has its rows
		// or the empty panel.
		devices = AppState.getDevices();
		items = new ArrayList(); // 定义列表数据项
		rebuildDeviceList();
		adapter = new NearDevAdapter(this, this,
				items,
				new String[] { "ItemImage", "ItemTitle", "ItemText", "ItemBind" },
				new int[] { R.id.neardev_icon, R.id.neardev_title,
						R.id.neardev_content, R.id.neardev_encrypt });
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(new NearDevItemLongClickListener(this));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 (refresh) and 1 (exit) are the ones matched in onOptionsItemSelected.
		MenuItem item = menu.add(0, 0, 0, getResources().getString(
				R.string.reflush_dev_list));
		item.setIcon(R.drawable.eg_sync);
		MenuItem menuExitItem = menu.add(1, 1, 0,
				getResources().getString(R.string.exitIpush));
		menuExitItem.setIcon(R.drawable.eo_exit);
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.devOnlineReceiver);
		unregisterReceiver(this.refreshReceiver);
		unregisterReceiver(this.nickNameReceiver);
		unregisterReceiver(this.netReceiver);
		this.channelConnector.unbindChannelService();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is always consumed here; other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backToList)
				showExitPrompt(); // 显示退出程序的对话框
			else
				finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Stores the tapped device's name and ID before opening the send menu that uses them.
		AppState.selectedDeviceName = (String) ((HashMap) items.get(position)).get("ItemTitle");
		selectedDevId = (String) ((HashMap) items.get(position)).get("ItemBind");
		showPopupMenu(v);
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		super.onOptionsItemSelected(menuItem);
		switch (menuItem.getItemId()) {
		case 0:
			int netType;
			netType = NetChannelType.NETChannelLan.getCode();
			// A manual refresh always uses the LAN channel.
			// Until channelServer is set, it does nothing.
			if (channelServer == null)
				break;
			channelServer.getDevChannel().refresh(netType);
			break;

		case 1:
			showExitPrompt();
			break;

		default:
			break;
		}
		// Every item, known or not, is reported as handled.
		return true;
	}

	protected void onPause() {
		super.onPause();
		com.a.a.a.b(this);
	}

	protected void onResume() {
		super.onResume();
		com.a.a.a.c(this);
		// The old visibility is kept so the channel is reconfigured only on a change.
		boolean originState = AppState.getShareState().isVisible();
		// Summary gets the local IP, while label and subtitle both get the MAC address.
		AppState.getShareState().setSummary(networkHelper.getLocalIpAddress());
		AppState.getShareState().setLabel(networkHelper.getMacAddress());
		AppState.getShareState().setSubtitle(networkHelper.getMacAddress());
		if (networkHelper.isWifiConnected()) {
			AppState.getShareState().setVisible(true);
		} else {
			// Without Wi-Fi, the phone counts as reachable only when its own IP is recognised as a
			// hotspot address.
			if (networkHelper.isHotspotAddress(AppState.getShareState().getSummary())) {
				AppState.getShareState().setVisible(true);
			} else {
				AppState.getShareState().setVisible(false);
			}
		}
		// For example, connected before and still connected returns here, without touching the
		// channel or the list.
		if(AppState.getShareState().isVisible() == originState)
			return;
		if (channelServer != null) {
			channelServer.getDevChannel().setDeviceInfo(
					AppState.getShareState().getSubtitle(),
					AppState.getShareState().getAppName(), 
					AppState.getShareState().getUnread());
			int netType = NetChannelType.NETChannelLan.getCode();
			// Going from unreachable to reachable sets the device info and starts the file service
			// and LAN discovery. Going the other way only updates the info, and refreshList then
			// shows the hotspot prompt.
			if (AppState.getShareState().isVisible()) {
				channelServer.getDevChannel().setLanOnlineTimeout(6); // 默认局域网连接状态6秒钟
				channelServer.getDevChannel().startFileService(netType); // 启动接收数据服务端
				channelServer.getDevChannel().lanStart();
			}
		}					
		refreshList();
	}
}
