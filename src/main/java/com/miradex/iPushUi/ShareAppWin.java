/*
 * Lists installed apps, lets the user tick them, and pushes their APK files to other devices over
 * the LAN channel, or shares one APK through Bluetooth or a send chooser. onCreate either filters
 * the list at once from a search query, or shows a loading dialog and starts a background loader
 * whose results come back through handler posts. A push builds a DevicePushList with one
 * DevicePushStatus per device and one record per chosen APK, shows the progress dialog and reports
 * counts through pushStats. Multi-APK pushes queue records with id 0 and leave sending to
 * startPush's thread, while pushAllFiles sends every queued record and stores the returned message
 * ids.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SearchRecentSuggestionsProvider;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miradex.iPushApi.AppEntry;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.DevicePushList;
import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.PushFileRecord;
import com.miradex.iPushApi.PushItemCollector;
import com.miradex.iPushApi.PushLogUploader;
import com.miradex.iPushApi.SelectableItem;
import com.miradex.iPushApi.SelectionList;
import com.miradex.iPushApi.StateMap;
import com.miradex.iPushApi.SystemAppLoader;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Screen listing apps for selection and pushing their APKs to devices. Each row map in appItems
 * has a SelectableItem at the same index in selection, and every push path reads selection by that
 * index.
 */
public class ShareAppWin extends ListActivity
{
	// ItemImage | ItemTitle | ItemText | ItemBind
	ArrayList appItems;
	/**
	 * Binds the four row keys to the four view ids given in onCreate, in that order.
	 */
	ShareAppListAdapter adapter;
	/**
	 * Holds one SelectableItem per appItems entry. Every place that appends or removes a row also
	 * does so here, so the two lists stay the same length.
	 */
	SelectionList selection;
	LinearLayout selectionBar;
	private TextView hintText, tipText, pushButton;
	TextView actionButton;
	/**
	 * Device ids returned by PushWin under "LockDevList"; the list is replaced on every OK result.
	 */
	private ArrayList devIds;
	/**
	 * onActivityResult uses it to choose the path: isDone pushes every checked row, isReady pushes
	 * the single APK named by "APKPath" and "APKName".
	 */
	StateMap launchParams;
	PushItemCollector pushStats;
	/**
	 * Rebuilt for each push; transferMonitor is built over the same instance, and pushAllFiles
	 * walks its devices.
	 */
	DevicePushList pushJob;
	/**
	 * Device id taken from the "PushDevID" extra; only pushToTargetDevice uses it.
	 */
	String targetDevId;
	ProgressDialog loadingDialog;
	MediaProgressDialog transferMonitor;
	/**
	 * True when the activity was started by ACTION_SEARCH. In that case no loading dialog or
	 * loader thread is started, and onResume never reloads.
	 */
	private boolean fromSearch;
	SystemAppLoader appRepository;

	/**
	 * Created while the activity is being built on the main thread, so runnables posted through it
	 * run on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * pushApk and pushAllFiles reach the device channel through this server.
	 */
	ChannelServer channelServer;

	/**
	 * Registered in onCreate for the APPChange action and unregistered in onDestroy.
	 */
	private BroadcastReceiver packageReceiver = new ShareAppChangeReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_fileshare);

		com.a.a.a.d(this);

		Bundle extras = getIntent().getExtras();
		targetDevId = extras.getString("PushDevID");

		fromSearch = false;
		// Cleared at start so onResume reloads only after a later change sets it again.
		AppState.appsChanged = false;

		Log.e("onCreate", "Name0=" + getIntent().getAction());

		TextView txtTitle = (TextView) findViewById(R.id.header);
		selectionBar = (LinearLayout) findViewById(R.id.topLayout);
		hintText = (TextView) findViewById(R.id.header_hint);
		tipText = (TextView) findViewById(R.id.header_tip);
		pushButton = (TextView) findViewById(R.id.header_install);
		actionButton = (TextView) findViewById(R.id.header_action);

		hintText.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);

		pushStats = new PushItemCollector(this);
		appRepository = new SystemAppLoader();
		txtTitle.setText(this.getResources().getString(R.string.title_app));
		selection = new SelectionList();
		devIds = new ArrayList();
		appItems = new ArrayList();

		String selectAllText = this.getResources().getString(R.string.menu_select_all);

		ShareAppSubmitListener submitListener = new ShareAppSubmitListener(this);
		ShareAppSwitchListener switchListener = new ShareAppSwitchListener(this, selectAllText);
		pushButton.setOnClickListener(submitListener);
		actionButton.setOnClickListener(switchListener);

		launchParams = new StateMap();

		channelConnector = new ChannelServiceConnector(this);
		channelConnector.setListener(new ShareAppChannelCallback(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("action.MyDeviceBroadcaset.APPChange");
		registerReceiver(packageReceiver, filter);

		// The list is backed by appItems directly, so a change to appItems shows after
		// notifyDataSetChanged.
		adapter = new ShareAppListAdapter(this, this, appItems, new String[]
		{ "ItemImage", "ItemTitle", "ItemText", "ItemBind" }, new int[]
		{ R.id.ItemImage, R.id.ItemTitle, R.id.ItemText, R.id.ItemBind });
		adapter.setViewBinder(new ShareAppViewBinder(this));

		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		contentLayout.setOnClickListener(new ShareAppFinishListener(this));

		Intent intent = getIntent();
		// The search path fills appItems synchronously from the loader's current list, which is
		// why the adapter can be set straight away at the end of onCreate.
		if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String query = intent.getStringExtra(SearchManager.QUERY);
			searchApps(query);
			fromSearch = true;
		}

		if (fromSearch == false)
		{
			// The dialog is indeterminate and cannot be cancelled by the user.
			loadingDialog = ProgressDialog.show(ShareAppWin.this, getResources().getString(R.string.Dataloading), getResources().getString(R.string.Waitting), true, false);
		}

		ShareAppSearchListener searchListener = new ShareAppSearchListener(this);

		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.topSearchBoxlayout);
		searchLayout.setOnClickListener(searchListener);
		searchLayout.setVisibility(View.VISIBLE);
		ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setImageResource(R.drawable.search);
		searchButton.setOnClickListener(searchListener);

		if (fromSearch == false)
		{
			// The list adapter is not set on this path until postListReady runs its posted
			// runnables.
			Thread loadThread = new Thread(new ShareAppLoadRunnable(this));
			loadThread.start();
		}
		else
		{
			setListAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		channelConnector.unbindChannelService();
		unregisterReceiver(packageReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bundle extras;

		// Only RESULT_OK acts; any other result code, including a cancel, leaves all state
		// unchanged.
		switch (resultCode)
		{
		case Activity.RESULT_OK:
			extras = data.getExtras();
			devIds.clear();
			devIds = extras.getStringArrayList("LockDevList");
			if (devIds.size() > 0)
			{
				// Example: 2 devices and 3 checked rows give two DevicePushStatus entries with 3
				// records each. A device with no checked rows is still added to pushStats but left
				// out of pushJob.
				if (launchParams.isDone())
				{
					pushJob = new DevicePushList();
					transferMonitor = new MediaProgressDialog(this, pushJob);
					pushStats.clearItems();
					for (int i = 0; i < devIds.size(); i++)
					{
						String devId = (String) devIds.get(i);
						pushStats.addDestItem(devId);
						DevNode devNode = AppState.findDevice(devId);
						DevicePushStatus progressEntity = new DevicePushStatus(devNode);
						for (int j = 0; j < appItems.size(); j++)
						{
							if (selection.isItemChecked(j) == true)
							{
								String filePath = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemBind");
								String fileName = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemTitle");
								fileName = fileName + ".apk";
								// Message id 0 is a placeholder; pushAllFiles replaces it with the
								// id returned for each send.
								progressEntity.addRecord(0L, fileName, filePath, 0L);
							}
						}
						if (progressEntity.getRecordCount() > 0)
						{
							pushJob.addDevice(progressEntity);
						}
					}
					transferMonitor.show();
					pushStats.sendItems();
					startPush();
				}
				else if (launchParams.isReady())
				{
					String filePath = (String) launchParams.get("APKPath");
					String name = (String) launchParams.get("APKName");
					name = name + ".apk";
					pushApk(filePath, name);
				}
				// Runs for either path, after the push has been started, with the number of chosen
				// devices.
				recordPushedApps(devIds.size());
			}
			else
			{
				Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.msg_no_device), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		com.a.a.a.b(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.a.a.a.c(this);

		// The app list is reloaded on a new thread only for non-search screens, and only when
		// AppState.appsChanged was set, for example by uninstallApp.
		if (fromSearch == false)
		{
			if (AppState.appsChanged == true)
			{
				AppState.appsChanged = false;
				Thread loadThread = new Thread(new ReloadAppsRunnable(this));
				loadThread.start();
			}
		}
	}

	/**
	 * Casts the list view's adapter, so setListAdapter must already have been called.
	 */
	final void refreshList()
	{
		((ShareAppListAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	private void searchApps(String queryText)
	{
		List<ListItem> apps = SystemAppLoader.getApps();
		appItems.clear();
		boolean findMatched = false;
		for (ListItem app : apps)
		{
			// Matching is a case-insensitive substring test on trimmed text, so the query " Map "
			// matches a label "Maps".
			String appName = app.getLabel().toLowerCase().trim();
			String query = queryText.toLowerCase().trim();
			if (appName.indexOf(query) >= 0)
			{
				findMatched = true;
				// Saves each matching label, not the query, as a recent search suggestion.
				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.miradex.iPushUi.SearchSuggestionAppProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
				suggestions.saveRecentQuery(app.getLabel(), null);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", app.getIcon());
				map.put("ItemTitle", app.getLabel());
				map.put("ItemText", app.getDescription());
				map.put("ItemBind", app.getApkPath());
				appItems.add(map);
				// selection is not cleared here; when onCreate calls this it is still new and
				// empty, so indexes line up with appItems.
				selection.addItem(new SelectableItem());
			}
		}
		// With no match the list stays empty, and a dialog shows the query formatted into the
		// not-found message.
		if (!findMatched)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String notFound = getResources().getString(R.string.msg_no_searchapp);
			String ok = getResources().getString(R.string.ok);
			builder.setMessage(String.format(notFound, queryText)).setCancelable(false).setPositiveButton(ok, new ShareAppCancelDialogListener(this));
			builder.create();
			builder.show();
		}
	}

	final void startPush()
	{
		// Sending runs on a separate thread so the UI thread is not held while files are queued.
		Thread pushThread = new Thread(new ShareAppDelayRunnable(this));
		pushThread.start();
	}

	/**
	 * Linear scan with an exact APK-path match; returns the first match or null.
	 */
	final ListItem findApp(String apkPath)
	{
		Iterator iterator = SystemAppLoader.getApps().iterator();
		while (iterator.hasNext())
		{
			ListItem app = (ListItem) iterator.next();
			if (app.getApkPath().equals(apkPath))
			{
				return app;
			}
		}
		return null;
	}

	private void pushApk(String filePath, String fileName)
	{
		pushJob = new DevicePushList();
		transferMonitor = new MediaProgressDialog(this, pushJob);
		pushStats.clearItems();
		// Each device gets a direct send marked as part 1 of 1. A returned id of 0 means nothing
		// was queued, so that device is left out of pushJob but still counted in pushStats. For
		// example, with 3 devices and one 0 result, the job holds 2 devices.
		for (int i = 0; i < devIds.size(); i++)
		{
			String devId = (String) devIds.get(i);
			pushStats.addDestItem(devId);
			DevNode devNode = AppState.findDevice(devId);
			DevicePushStatus devInfo = new DevicePushStatus(devNode);
			int fileType = FileType.FileTypeFileApk.getValue();
			int channel = NetChannelType.NETChannelLan.getCode();
			long msgId = channelServer.getDevChannel().pushFileByName(channel, devId, filePath, fileType, fileName, 1, 1);
			if (msgId != 0)
			{
				devInfo.addRecord(msgId, fileName, filePath, 0L);
			}
			if (devInfo.getRecordCount() > 0)
			{
				pushJob.addDevice(devInfo);
			}
		}
		transferMonitor.show();
		pushStats.sendItems();
	}

	private void recordPushedApps(int deviceCount)
	{
		// Rows are read from appItems, whose indexes match selection; a single-APK push logs only
		// the pushed APK.
		pushStats.clearItems();
		List<AppEntry> entries = new ArrayList();
		for (int i = 0; i < appItems.size(); i++)
		{
			String apkPath = (String) ((HashMap<String, Object>) appItems.get(i)).get("ItemBind");
			// For a single-APK push only the row whose ItemBind equals "APKPath" is logged,
			// whatever the check marks say; otherwise every checked row is logged.
			if (launchParams.isReady() ? apkPath.equals(launchParams.get("APKPath")) : selection.isItemChecked(i))
			{
				AppEntry entry = new AppEntry(findApp(apkPath));
				entries.add(entry);

				// Each logged app carries the number of devices it was sent to.
				pushStats.addAppItem(entry.getName(), deviceCount);
			}
		}
		pushStats.sendItems();
		new PushLogUploader().uploadLogs(entries);
	}

	@Override
	protected void onListItemClick(ListView parent, View view, int position, long id)
	{
		super.onListItemClick(parent, view, position, id);

		// Both values come from the clicked row and are handed to the option listener, which
		// receives the chosen menu index in the order of items.
		String appName = ((HashMap<String, Object>) appItems.get(position)).get("ItemTitle").toString();
		String apkPath = ((HashMap<String, Object>) appItems.get(position)).get("ItemBind").toString();
		ShareAppOptionListener menuListener = new ShareAppOptionListener(this, apkPath, appName);

		Resources res = this.getResources();
		String[] items =
		{ res.getString(R.string.menu_push_share), res.getString(R.string.menu_bluetooth_share), res.getString(R.string.menu_other_share), res.getString(R.string.menu_start_app), res.getString(R.string.menu_uninstall_app), res.getString(R.string.menu_back) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(appName);
		builder.setItems(items, menuListener);
		builder.show();
	}

	void sendByBluetooth(String apkPath)
	{
		pushStats.clearItems();
		FileUtils.shareFile(this, apkPath);
		// The APK path is recorded in the statistics after the share call returns.
		pushStats.addBluetoothItem(apkPath);
		pushStats.sendItems();
	}

	// true clears every selection and hides the selection bar, false selects all items
	void changeAllSelection(boolean deselect)
	{
		if (deselect)
		{
			selection.uncheckAll();
			refreshList();
			// updateSelectionBar below sets the bar's visibility again from the checked count, so
			// this line and that call agree.
			selectionBar.setVisibility(View.GONE);
		}
		else
		{
			selection.checkAll();
			refreshList();
			Log.e("menu_select_opt", "NUM=" + selection.getCheckedCount());
		}
		// The bar's visibility follows selection.hasCheckedItems after either branch.
		updateSelectionBar();
	}

	/**
	 * When add is true, a row is appended from repository index, along with a new SelectableItem.
	 * Otherwise the row at index is removed from appItems and its entry from selection.
	 */
	void updateItem(boolean add, int index)
	{
		if (add)
		{
			// index points into SystemAppLoader's list, not into appItems; the new row is always
			// appended at the end.
			ListItem app = SystemAppLoader.getApp(index);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", app.getIcon());
			map.put("ItemTitle", app.getLabel());
			map.put("ItemText", app.getDescription());
			map.put("ItemBind", app.getApkPath());
			appItems.add(map);
			selection.addItem(new SelectableItem());
		}
		else
		{
			appItems.remove(index);
			// The checked count is decremented before the item is removed so it still counts only
			// the remaining rows.
			if (selection.isItemChecked(index))
				selection.decrementChecked();
			selection.removeItem(index);
		}
		refreshList();
	}

	void updateSelectionBar()
	{
		if (selection.hasCheckedItems())
		{
			selectionBar.setVisibility(View.VISIBLE);
		}
		else
		{
			selectionBar.setVisibility(View.GONE);
		}
	}

	void shareFile(String filePath)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.menu_other_share)));
	}

	void launchApp(String apkPath)
	{
		ListItem app = findApp(apkPath);
		// Does nothing if no app has this APK path, or if the package has no launcher intent.
		if (app != null)
		{
			String packageName = app.getPackageName();
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntent != null)
			{
				startActivity(launchIntent);
			}
		}
	}

	/**
	 * Rebuilds both lists from scratch so each app has exactly one unselected SelectableItem at its
	 * own index.
	 */
	void loadApps()
	{
		// Waits on SystemAppLoader before reading its list, so the rows reflect the finished load.
		SystemAppLoader.waitForLoaded();
		List<ListItem> apps = SystemAppLoader.getApps();
		appItems.clear();
		// uncheckAll comes before clearItems so the checked count is reset together with the
		// items.
		selection.uncheckAll();
		selection.clearItems();
		for (ListItem app : apps)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", app.getIcon());
			map.put("ItemTitle", app.getLabel());
			map.put("ItemText", app.getDescription());
			map.put("ItemBind", app.getApkPath());
			appItems.add(map);
			selection.addItem(new SelectableItem());
		}
		Log.e("loadApp", "Size=" + apps.size() + "MapSize=" + selection.getItemCount());
	}

	void uninstallApp(String apkPath)
	{
		ListItem app = findApp(apkPath);
		if (app != null)
		{
			// makes onResume reload the app list
			AppState.appsChanged = true;
			Uri uri = Uri.parse("package:" + app.getPackageName());
			startActivity(new Intent(Intent.ACTION_DELETE, uri));
		}
	}

	void postListReady()
	{
		// Both runnables run in posting order on the handler's thread, so the adapter is set
		// before the second one runs.
		handler.post(new ShareAppSetAdapterRunnable(this));
		handler.post(new ShareAppDismissRunnable(this));
	}

	void postListUpdate()
	{
		handler.post(new ShareAppRefreshRunnable(this));
	}

	void choosePushDevices()
	{
		// Opens PushWin with PushType 3 and request code 1; onActivityResult ignores the request
		// code and reads only "LockDevList".
		Intent intent = new Intent(this, PushWin.class);
		Bundle bundle = new Bundle();
		bundle.putInt("PushType", 3);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	void pushToTargetDevice()
	{
		// If the device is not currently known, nothing is queued and a toast names
		// AppState.selectedDeviceName.
		DevNode devNode = AppState.findDevice(targetDevId);
		if (devNode != null)
		{
			pushJob = new DevicePushList();
			transferMonitor = new MediaProgressDialog(this, pushJob);
			pushStats.clearItems();
			pushStats.addDestItem(targetDevId);
			// One DevicePushStatus is built for the target device, with a placeholder id of 0 for
			// each checked row; startPush then hands sending to its thread.
			DevicePushStatus progressEntity = new DevicePushStatus(devNode);
			for (int j = 0; j < appItems.size(); j++)
			{
				if (selection.isItemChecked(j))
				{
					String filePath = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemBind");
					String fileName = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemTitle");
					fileName = fileName + ".apk";
					progressEntity.addRecord(0L, fileName, filePath, 0L);
				}
			}
			if (progressEntity.getRecordCount() > 0)
			{
				pushJob.addDevice(progressEntity);
			}
			transferMonitor.show();
			pushStats.sendItems();
			startPush();
			return;
		}
		FileUtils.showToast(this, String.format(getResources().getString(R.string.msg_dev_offline), AppState.selectedDeviceName));
	}

	void pushAllFiles()
	{
		int channel = NetChannelType.NETChannelLan.getCode();
		for (DevicePushStatus devPush : (ArrayList<DevicePushStatus>) pushJob.getDevices())
		{
			// Numbering restarts at 1 for each device, and the total is that device's record
			// count, so 3 records are sent as 1 of 3, 2 of 3 and 3 of 3.
			int index = 1;
			for (PushFileRecord file : (ArrayList<PushFileRecord>) devPush.getRecords())
			{
				int fileType = FileType.FileTypeFileApk.getValue();
				long msgId = channelServer.getDevChannel().pushFileByName(channel, devPush.getDeviceId(), file.getAddress(), fileType, file.getName(), index, devPush.getRecordCount());
				index++;
				// The returned message id replaces the placeholder 0 on the record, which the
				// progress dialog shares through pushJob.
				file.setId(msgId);
			}
		}
	}

	/**
	 * Created in onCreate and unbound in onDestroy.
	 */
	private ChannelServiceConnector channelConnector;
}
