package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.miradex.iPushApi.AppListProcessor;
import com.miradex.iPushApi.AppRepository;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelCallBackFilter;
import com.miradex.iPushApi.DevicePush;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.NetChannel;
import com.miradex.iPushApi.PushFile;
import com.miradex.iPushApi.PushLog;
import com.miradex.iPushApi.PushParams;
import com.miradex.iPushApi.PushTask;
import com.miradex.iPushApi.SelectItem;
import com.miradex.iPushApi.SelectionMap;
import com.miradex.iPushApi.Utils;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Screen listing apps for selection and pushing their APKs to devices. Each row map in appItems
 * has a SelectItem at the same index in selection, and every push path reads selection by that
 * index.
 */
public class ShareAppWin extends ListActivity
{
	// ItemImage | ItemTitle | ItemText | ItemBind
	ArrayList appItems;
	ShareAppListAdapter adapter;
	/**
	 * Holds one SelectItem per appItems entry. Every place that appends a row also appends here so
	 * the two lists stay the same length.
	 */
	SelectionMap selection;
	LinearLayout selectionBar;
	private TextView hintText, tipText, installButton;
	TextView actionButton;
	private ArrayList devIds;
	PushParams launchParams;
	PushLog progressLog;
	PushTask pushJob;
	/**
	 * Taken from the "PushDevID" extra. It is used only by pushToTargetDevice.
	 */
	String targetDevId;
	ProgressDialog loadingDialog;
	TransferMonitor transferMonitor;
	/**
	 * Set when the activity was opened by a search intent. In that case the list is filled right
	 * away, so no loading dialog or background load is started, and onResume never reloads.
	 */
	private boolean fromSearch;
	AppRepository appRepository;

	Handler handler = new Handler();

	ChannelServer channelServer;

	private BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130903042);

		com.a.a.a.d(this);

		Bundle extras = getIntent().getExtras();
		targetDevId = extras.getString("PushDevID");

		fromSearch = false;
		// Cleared on create so that only a later change to the flag, such as from uninstallApp,
		// triggers a reload in onResume.
		AppState.failed = false;

		Log.e("onCreate", "Name0=" + getIntent().getAction());

		TextView txtTitle = (TextView) findViewById(R.id.header);
		selectionBar = (LinearLayout) findViewById(R.id.topLayout);
		hintText = (TextView) findViewById(R.id.header_hint);
		tipText = (TextView) findViewById(R.id.header_tip);
		installButton = (TextView) findViewById(R.id.header_install);
		actionButton = (TextView) findViewById(R.id.header_action);

		hintText.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);

		progressLog = new PushLog(this);
		appRepository = new AppRepository();
		txtTitle.setText(this.getResources().getString(2131230767));
		selection = new SelectionMap();
		devIds = new ArrayList();
		appItems = new ArrayList();

		String selectString = this.getResources().getString(2131230870);

		InstallButtonListener installClickHandler = new InstallButtonListener(this);
		ActionButtonListener selectHandler = new ActionButtonListener(this, selectString);
		installButton.setOnClickListener(installClickHandler);
		actionButton.setOnClickListener(selectHandler);

		launchParams = new PushParams();

		shareClient = new ChannelCallBackFilter(this);
		ShareAppCallback paramBind = new ShareAppCallback(this, (byte) 0);
		shareClient.setCallBack(paramBind);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(packageReceiver, filter);

		adapter = new ShareAppListAdapter(this, this, appItems, new String[]
		{ "ItemImage", "ItemTitle", "ItemText", "ItemBind" }, new int[]
		{ R.id.ItemImage, R.id.ItemTitle, R.id.ItemText, R.id.ItemBind });
		adapter.setViewBinder(new AppViewBinder(this, (byte) 0));

		RelativeLayout LinearLayout01 = (RelativeLayout) findViewById(R.id.contentLayout);
		LinearLayout01.setOnClickListener(new ContentClickListener(this));

		Intent intent = getIntent();
		// A search launch fills appItems synchronously here, before the adapter is attached.
		if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String query = intent.getStringExtra(SearchManager.QUERY);
			searchApps(query);
			fromSearch = true;
		}

		if (fromSearch == false)
		{
			// Not cancelable, so the user cannot dismiss it while the background load runs.
			loadingDialog = ProgressDialog.show(ShareAppWin.this, getResources().getString(2131230930), getResources().getString(2131230932), true, false);
		}

		SearchClickListener paramOCL = new SearchClickListener(this);

		RelativeLayout paramLayout = (RelativeLayout) findViewById(R.id.topSearchBoxlayout);
		paramLayout.setOnClickListener(paramOCL);
		paramLayout.setVisibility(View.VISIBLE);
		ImageButton paramIB = (ImageButton) findViewById(R.id.searchButton);
		paramIB.setImageResource(2130837693);
		paramIB.setOnClickListener(paramOCL);

		if (fromSearch == false)
		{
			// The full app list is loaded off the main thread. The adapter is not attached on this
			// path.
			Thread installThread = new Thread(new LoadAppsRunnable(this));
			installThread.start();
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
		// Releases the callback filter and receiver registered in onCreate.
		shareClient.release();
		unregisterReceiver(packageReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bundle extras;

		// Only RESULT_OK is handled. The request code is not checked, so any result carrying
		// "LockDevList" is treated as a device pick.
		switch (resultCode)
		{
		case Activity.RESULT_OK:
			extras = data.getExtras();
			devIds.clear();
			// Replaces the list with the devices chosen in the picker.
			devIds = extras.getStringArrayList("LockDevList");
			if (devIds.size() > 0)
			{
				if (launchParams.isSelectionMode())
				{
					pushJob = new PushTask();
					transferMonitor = new TransferMonitor(this, pushJob);
					progressLog.begin();
					for (int i = 0; i < devIds.size(); i++)
					{
						String devId = (String) devIds.get(i);
						progressLog.addDevice(devId);
						DevNode devNode = AppState.findDevice(devId);
						DevicePush progressEntity = new DevicePush(devNode);
						for (int j = 0; j < appItems.size(); j++)
						{
							if (selection.isSelected(j) == true)
							{
								String filePath = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemBind");
								String fileName = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemTitle");
								fileName = fileName + ".apk";
								// A message id of 0 is a placeholder. pushAllFiles sets the real
								// id when the file is sent.
								progressEntity.addFile(0L, fileName, filePath, 0L);
							}
						}
						// Devices with no selected files are left out of the job.
						if (progressEntity.getFileCount() > 0)
						{
							pushJob.add(progressEntity);
						}
					}
					// The job is fully built and monitored before the sending thread starts.
					transferMonitor.start();
					progressLog.end();
					startPush();
				}
				else if (launchParams.isSingleApk())
				{
					String filePath = (String) launchParams.get("APKPath");
					String name = (String) launchParams.get("APKName");
					name = name + ".apk";
					pushApk(filePath, name);
				}
				// Logs each selected app with the number of target devices.
				recordPushedApps(devIds.size());
			}
			else
			{
				Toast.makeText(getApplicationContext(), this.getResources().getString(2131230806), Toast.LENGTH_SHORT).show();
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

		if (fromSearch == false)
		{
			if (AppState.failed == true)
			{
				AppState.failed = false;
				Thread installThread = new Thread(new ReloadAppsRunnable(this));
				installThread.start();
			}
		}
	}

	final void refreshList()
	{
		((ShareAppListAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	private void searchApps(String queryText)
	{
		// Matching is case-insensitive and ignores surrounding spaces. For example, a query of "
		// Map" matches "Maps".
		List<AppInfo> apps = AppRepository.getApps();
		appItems.clear();
		boolean findMatched = false;
		for (AppInfo app : apps)
		{
			String lower = app.getName().toLowerCase().trim();
			String query = queryText.toLowerCase().trim();
			if (lower.indexOf(query) >= 0)
			{
				findMatched = true;
				// Stores the matched app's name, not the typed query, as the recent suggestion.
				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.miradex.iPushUi.SearchSuggestionAppProvider", SearchRecentSuggestions.DATABASE_MODE_QUERIES);
				suggestions.saveRecentQuery(app.getName(), null);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", app.getIcon());
				map.put("ItemTitle", app.getName());
				map.put("ItemText", app.getSummary());
				map.put("ItemBind", app.getApkPath());
				appItems.add(map);
				selection.add(new SelectItem());
			}
		}
		if (!findMatched)
		{
			// If nothing matches, a non-cancelable dialog shows the query through the format
			// string.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String notFound = getResources().getString(2131230808);
			String ok = getResources().getString(2131230897);
			builder.setMessage(String.format(notFound, queryText)).setCancelable(false).setPositiveButton(ok, new NotFoundDialogListener(this));
			builder.create();
			builder.show();
		}
	}

	final void startPush()
	{
		Thread pulzerThread = new Thread(new PushRunnable(this));
		pulzerThread.start();
	}

	/**
	 * Returns the first repository app with exactly this APK path, or null if there is none.
	 */
	final AppInfo findApp(String paramString)
	{
		Iterator localIterator = AppRepository.getApps().iterator();
		while (localIterator.hasNext())
		{
			AppInfo localApp = (AppInfo) localIterator.next();
			if (localApp.getApkPath().equals(paramString))
			{
				return localApp;
			}
		}
		return null;
	}

	/**
	 * Each device gets one file sent as part 1 of 1. A returned id of 0 means the send was not
	 * queued, so that device is not added to the job.
	 */
	private void pushApk(String filePath, String fileName)
	{
		pushJob = new PushTask();
		transferMonitor = new TransferMonitor(this, pushJob);
		progressLog.begin();
		for (int i = 0; i < devIds.size(); i++)
		{
			String devId = (String) devIds.get(i);
			progressLog.addDevice(devId);
			DevNode devNode = AppState.findDevice(devId);
			DevicePush devInfo = new DevicePush(devNode);
			int fileType = FileType.FileTypeFileApk.getValue();
			int channel = NetChannel.NETChannelLan.getValue();
			long msgId = channelServer.getChannel().pushFileByName(channel, devId, filePath, fileType, fileName, 1, 1);
			if (msgId != 0)
			{
				devInfo.addFile(msgId, fileName, filePath, 0L);
			}
			if (devInfo.getFileCount() > 0)
			{
				pushJob.add(devInfo);
			}
		}
		transferMonitor.start();
		progressLog.end();
	}

	private void recordPushedApps(int paramInt)
	{
		// Selection indices are read against the repository list's order. That order matches
		// appItems as built by loadApps.
		progressLog.begin();
		List<AppInfo> localObject = AppRepository.getApps();
		List<AppEntry> localItem = new ArrayList();
		for (int i = 0; i < localObject.size(); i++)
		{
			if (selection.isSelected(i) == true)
			{
				AppEntry localEntry = new AppEntry((AppInfo) localObject.get(i));
				localItem.add(localEntry);

				progressLog.addApp(localEntry.getName(), paramInt);
			}
		}
		progressLog.end();
		new AppListProcessor().process(localItem);
	}

	@Override
	protected void onListItemClick(ListView parent, View view, int position, long id)
	{
		super.onListItemClick(parent, view, position, id);

		// The row's title and APK path are passed to the six-entry action menu.
		String appName = ((HashMap<String, Object>) appItems.get(position)).get("ItemTitle").toString();
		String apkPath = ((HashMap<String, Object>) appItems.get(position)).get("ItemBind").toString();
		AppMenuListener menuListener = new AppMenuListener(this, apkPath, appName);

		Resources res = this.getResources();
		String[] items =
		{ res.getString(2131230877), res.getString(2131230878), res.getString(2131230876), res.getString(2131230882), res.getString(2131230883), res.getString(2131230875) };
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(appName);
		adb.setItems(items, menuListener);
		adb.show();
	}

	void installApp(String apkPath)
	{
		progressLog.begin();
		Utils.installApk(this, apkPath);
		progressLog.addApk(apkPath);
		progressLog.end();
	}

	// true clears every selection and hides the selection bar, false selects all items
	void changeAllSelection(boolean deselect)
	{
		if (deselect)
		{
			selection.unselectAll();
			refreshList();
			selectionBar.setVisibility(View.GONE);
		}
		else
		{
			selection.selectAll();
			refreshList();
			Log.e("menu_select_opt", "NUM=" + selection.getSelectedCount());
		}
	}

	/**
	 * When add is true, a row is appended from repository index, along with a new SelectItem.
	 * Otherwise only the row at index is removed from appItems.
	 */
	void updateItem(boolean add, int index)
	{
		if (add)
		{
			AppInfo app = AppRepository.getApp(index);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", app.getIcon());
			map.put("ItemTitle", app.getName());
			map.put("ItemText", app.getSummary());
			map.put("ItemBind", app.getApkPath());
			appItems.add(map);
			selection.add(new SelectItem());
		}
		else
		{
			appItems.remove(index);
		}
		refreshList();
	}

	void updateSelectionBar()
	{
		if (selection.hasSelection())
		{
			selectionBar.setVisibility(View.VISIBLE);
		}
		else
		{
			selectionBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Offers the file through the system share chooser as a generic application type.
	 */
	void shareFile(String filePath)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		startActivity(Intent.createChooser(intent, getResources().getString(2131230876)));
	}

	/**
	 * Does nothing if the path matches no app or the package has no launcher entry.
	 */
	void launchApp(String apkPath)
	{
		AppInfo app = findApp(apkPath);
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
	 * Rebuilds both lists from scratch so each app has exactly one unselected SelectItem at its
	 * own index.
	 */
	void loadApps()
	{
		AppRepository.loadApps();
		List<AppInfo> apps = AppRepository.getApps();
		appItems.clear();
		selection.unselectAll();
		selection.clear();
		for (AppInfo app : apps)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", app.getIcon());
			map.put("ItemTitle", app.getName());
			map.put("ItemText", app.getSummary());
			map.put("ItemBind", app.getApkPath());
			appItems.add(map);
			selection.add(new SelectItem());
		}
		Log.e("loadApp", "Size=" + apps.size() + "MapSize=" + selection.size());
	}

	void uninstallApp(String apkPath)
	{
		// Unknown paths are ignored, and the reload flag is left untouched.
		AppInfo app = findApp(apkPath);
		if (app != null)
		{
			// makes onResume reload the app list
			AppState.failed = true;
			Uri uri = Uri.parse("package:" + app.getPackageName());
			startActivity(new Intent(Intent.ACTION_DELETE, uri));
		}
	}

	/**
	 * The handler was created with the activity on the main thread, so posted work runs on the UI
	 * thread.
	 */
	void postListReady()
	{
		handler.post(new ListReadyRunnable(this));
	}

	void postListUpdate()
	{
		handler.post(new ListUpdateRunnable(this));
	}

	void choosePushDevices()
	{
		Intent intent = new Intent(this, PushWin.class);
		Bundle bundle = new Bundle();
		bundle.putInt("PushType", 3);
		intent.putExtras(bundle);
		// Request code 1. The chosen devices come back in onActivityResult under "LockDevList".
		startActivityForResult(intent, 1);
	}

	void pushToTargetDevice()
	{
		// If the device is not currently known, nothing is queued and a toast names
		// AppState.deviceName.
		DevNode devNode = AppState.findDevice(targetDevId);
		if (devNode != null)
		{
			pushJob = new PushTask();
			transferMonitor = new TransferMonitor(this, pushJob);
			progressLog.begin();
			progressLog.addDevice(targetDevId);
			DevicePush progressEntity = new DevicePush(devNode);
			for (int j = 0; j < appItems.size(); j++)
			{
				if (selection.isSelected(j))
				{
					String filePath = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemBind");
					String fileName = (String) ((HashMap<String, Object>) appItems.get(j)).get("ItemTitle");
					fileName = fileName + ".apk";
					progressEntity.addFile(0L, fileName, filePath, 0L);
				}
			}
			if (progressEntity.getFileCount() > 0)
			{
				pushJob.add(progressEntity);
			}
			transferMonitor.start();
			progressLog.end();
			startPush();
			return;
		}
		Utils.showToast(this, String.format(getResources().getString(2131230814), AppState.deviceName));
	}

	/**
	 * Sends every queued file and replaces its placeholder id with the returned message id. The
	 * position is 1-based out of the device's file count. For example, three files go as 1/3, 2/3
	 * and 3/3.
	 */
	void pushAllFiles()
	{
		int channel = NetChannel.NETChannelLan.getValue();
		for (DevicePush devPush : (ArrayList<DevicePush>) pushJob.getDevices())
		{
			int index = 1;
			for (PushFile file : (ArrayList<PushFile>) devPush.getFiles())
			{
				int fileType = FileType.FileTypeFileApk.getValue();
				long msgId = channelServer.getChannel().pushFileByName(channel, devPush.getDevId(), file.getPath(), fileType, file.getName(), index, devPush.getFileCount());
				index++;
				file.setMsgId(msgId);
			}
		}
	}

	private ChannelCallBackFilter shareClient;
}
