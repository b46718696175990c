/*
 * Browses the files a remote device shares, lets the user check rows, and either downloads them
 * through the download service or pushes them to other devices. Folder listings are requested from
 * the channel server. refreshFileItems sorts the shared file-node list and rebuilds items and
 * selection together, so position i in items, selection and AppState.getFileNodes() names the same
 * file. Downloading queues one task per checked row and opens DownloadDetailsDialog. Pushing opens
 * PushWin, gets the target device ids in onActivityResult, builds taskList in startShareTasks and
 * starts a background refresh task, while pushSelectedFiles sends each record over the device
 * channel.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityStats;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.DevicePushList;
import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.FileNodeComparator;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.PushFileRecord;
import com.miradex.iPushApi.ChannelResultCode;
import com.miradex.iPushApi.SelectableItem;
import com.miradex.iPushApi.SelectionList;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;
import com.miradex.iPushServer.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DevFileShareInfo extends ListActivity {
	private LinearLayout bottomBar;
	TextView actionText;
	private TextView backButton, refreshButton;
	private TextView pushButton, downloadButton;
	/**
	 * Wait dialog shown while a folder listing is requested; onDestroy dismisses it when set.
	 */
	WaitDialog progressDialog = null;
	private String devName;
	String devId;
	private ArrayList lockDevList;
	/**
	 * Holds the list AppState.getFileNodes() returned; it is emptied before each listing request
	 * and sorted in place by refreshFileItems.
	 */
	List files;
	/**
	 * One HashMap per row, keyed ItemImage, ItemTitle, ItemSize and ItemBind, kept in the same
	 * order as files and selection.
	 */
	ArrayList items;
	ChannelServer channelServer;
	SelectionList selection;
	/**
	 * Starts at /; folder clicks extend it, and navigateBack finishes the activity once it reports
	 * root.
	 */
	PathNavigator pathStack;

	private DevFileAdapter adapter;

	private ChannelServiceConnector channelConnector;
	private BroadcastReceiver receiver = new DevFileShareInfoReceiver(this);
	ServiceConnection serviceConnection = new DevFileShareInfoServiceConnection(this);

	Handler handler = new ShareInfoHandler(this);

	DownloadServiceBinder downloadManager;
	private MediaProgressDialog pushProgress;
	/**
	 * Built by startShareTasks; pushSelectedFiles reads it, so a share must have started first.
	 */
	DevicePushList taskList;

	/**
	 * Copies the shared node at index into a new node marked with this device as source, a type
	 * code derived from its HTTP URL, and its place in a batch, e.g. current 2 and total 3 for the
	 * second of three files.
	 */
	final FileNode buildFileNode(int index, int current, int total) {
		FileNode sharedFileNode = (FileNode)AppState.getFileNodes().get(index);
		FileNode node = new FileNode();
		int type = FileUtils.getFileTypeCode(this, sharedFileNode.getHttp());
		node.setSourceDeviceId(devId);
		node.setType(type);
		node.setName(sharedFileNode.getName());
		node.setHttp(sharedFileNode.getHttp());
		node.setRtsp(sharedFileNode.getRtsp());
		node.setDate(sharedFileNode.getDate());
		node.setSize(sharedFileNode.getSize());
		node.setIndex(current);
		node.setTotal(total);
		return node;
	}

	/**
	 * The bar is shown only while at least one row is checked.
	 */
	final void updateBottomBar(){
		if(selection.hasCheckedItems()){
			bottomBar.setVisibility(View.VISIBLE);
		}
		else{
			bottomBar.setVisibility(View.GONE);
		}
	}

	static void showErrorDialog(DevFileShareInfo info, int code) {
		String message;
		// The generic ResultCodeError and any unknown code both get ResultErr; the refused,
		// timeout and not-supported codes each get their own message.
		if (code != ChannelResultCode.ResultCodeError.getCode()) {
			if (code == ChannelResultCode.ResultCodeErrorRefused.getCode()) {
				message = info.getResources().getString(R.string.ResultErrRefused);
			} else if (code == ChannelResultCode.ResultCodeErrorTimeout.getCode()) {
				message = info.getResources().getString(R.string.ResultErrTimeout);
			} else if (code == ChannelResultCode.ResultCodeErrorNotSupport.getCode()) {
				message = info.getResources().getString(R.string.ResultErrNotSupport);
			} else {
				message = info.getResources().getString(R.string.ResultErr);
			}
		} else {
			message = info.getResources().getString(R.string.ResultErr);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(info);
		builder.setMessage(message);
		// The only button closes the dialog through DevFileShareBackDialogListener.
		builder.setPositiveButton(info.getResources().getString(R.string.please_back), new DevFileShareBackDialogListener(info));
		builder.create();
		builder.show();
	}

	static void openSharedFolder(DevFileShareInfo info, String name) {
		info.requestSharedFolder(name);
	}

	static void changeViewMode(DevFileShareInfo info, boolean viewMode) {
		info.setViewMode(viewMode);
	}

	private void requestSharedFolder(String name) {
		progressDialog = new WaitDialog(this, getResources().getString(R.string.title_wait), 
				getResources().getString(R.string.msg_pulling_file_info));
		// Emptied before the request so the new folder's entries are not mixed with the previous
		// folder's.
		files.clear();
		// This only sends the request; files is filled later, outside this method.
		channelServer.getDevChannel().getSharedFolder(100, devId, name);
	}

	/**
	 * true is view mode: every row is unchecked and the action shows Select all. false checks every
	 * row. The bottom bar follows the new selection.
	 */
	private void setViewMode(boolean viewMode){
		if(viewMode){
			actionText.setText(R.string.select_all);
			actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_close, 0, 0);
			// Clearing the checks here means every folder change starts with nothing selected.
			selection.uncheckAll();
			refreshList();
		}
		else{
			actionText.setText(R.string.select_none);
			actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.as_selected, 0, 0);
			selection.checkAll();
			refreshList();
		}
		updateBottomBar();
	}

	final void refreshList(){
		// Reads the adapter from the list view, then makes the rows redraw from items and
		// selection.
		DevFileAdapter adapter = (DevFileAdapter)this.getListView().getAdapter();
		adapter.notifyDataSetChanged();
	}

	static boolean isFolderAt(DevFileShareInfo info, int position) {
		// The bounds check runs first, so a position at or past files.size(), e.g. 5 with five
		// files, returns false instead of throwing.
		return position < info.files.size() && ((FileNode) info.files.get(position)).isFolder();
	}

	/**
	 * For each target device, creates one record per checked row, keyed by row index, and adds the
	 * device to taskList only if it got any records. buildFileNode gets current 0 here because
	 * only the name, URL and size are read.
	 */
	private void startShareTasks(){

		String deviceId;
		taskList = new DevicePushList();
		DevicePushStatus status;
		pushProgress = new MediaProgressDialog(this, taskList);
		for(int j = 0; j < lockDevList.size() ; j++){
			deviceId = (String)lockDevList.get(j);
			DevNode dev = AppState.findDevice(deviceId);
			status = new DevicePushStatus(dev);
			for(int i = 0; i < items.size(); i++){
				if(selection.isItemChecked(i)){
					FileNode node = buildFileNode(i, 0, selection.getCheckedCount());
					status.addRecord(Long.valueOf(i), node.getName(), node.getHttp(), node.getSize());
				}
			}
			if(status.getRecordCount()>0)
			{
				taskList.addDevice(status);
			}
		}
		pushProgress.show();
		// DevFileShareInfoRefreshTask runs on its own thread, off the UI thread.
		Thread thread = new Thread(new DevFileShareInfoRefreshTask(this));
		thread.start();
	}

	static void refreshFileItems(DevFileShareInfo info) {
		// Clearing items and notifying first leaves the list empty while rows are rebuilt.
		info.items.clear();
		info.refreshList();
		// Sorting before rows are built is what makes row positions match node positions.
		Collections.sort(info.files, new FileNodeComparator());
		info.selection.clearItems();
		for (FileNode node : (List<FileNode>) info.files) {
			HashMap map = new HashMap();
			map.put("ItemTitle", node.getName());
			if (node.isFolder()) {
				// Folder rows show only the modification text; file rows add a space and the
				// formatted size.
				map.put("ItemSize", node.getStrLastModify());
				// folder icon
				map.put("ItemImage", R.drawable.folder);
			} else {
				map.put("ItemSize", node.getStrLastModify() + " " + FileUtils.formatFileSize(node.getSize()));
				map.put("ItemImage", FileUtils.getFileIconRes(info, node.getName()));
			}
			// ItemBind starts as the HTTP URL; downloadSelectedFiles later replaces it with the
			// download task id.
			map.put("ItemBind", node.getHttp());
			info.items.add(map);
			info.selection.addItem(new SelectableItem());
		}
	}

	/**
	 * At the root this leaves the activity; deeper, it empties files, asks for the parent folder's
	 * listing and clears the selection. Unlike requestSharedFolder, it shows no wait dialog.
	 */
	static void navigateBack(DevFileShareInfo info) {
		if (info.pathStack.isRoot()) {
			info.finish();
		} else {
			info.files.clear();
			info.channelServer.getDevChannel().getSharedFolder(100, info.devId, info.pathStack.getParentPath());
			info.setViewMode(true);
		}
	}

	/**
	 * Finds folder rows by an ItemImage equal to R.drawable.folder, the icon refreshFileItems
	 * gives folders, and stops at the first checked one.
	 */
	static boolean hasSelectedFolder(DevFileShareInfo info) {
		boolean found = false;
		for (int i = 0; i < info.items.size(); i++) {
			Object image = ((HashMap) info.items.get(i)).get("ItemImage");
			if (info.selection.isItemChecked(i) && image instanceof Integer
					&& ((Integer) image).intValue() == R.drawable.folder) {
				found = true;
				break;
			}
		}
		return found;
	}

	static void showDownloadFolderWarning(DevFileShareInfo info) {
		FileUtils.showToast(info, info.getResources().getString(R.string.download_warningfolder).toString());
	}

	/**
	 * Returns false at the first unusable name, or when addTask returns -1. Tasks queued before
	 * that stay in the list, and resetDownload is not called. No separator is added between the
	 * download path and the name, so the download path must end with one. ItemBind changes from
	 * the URL to the task id.
	 */
	static boolean downloadSelectedFiles(DevFileShareInfo info) {
		info.downloadManager.clearTasks();
		for (int i = 0; i < info.items.size(); i++) {
			if (info.selection.isItemChecked(i)) {
				// Takes the node by row position, which relies on the order refreshFileItems set.
				FileNode node = (FileNode) AppState.getFileNodes().get(i);
				String http = node.getHttp();
				long size = node.getSize();
				HashMap map = (HashMap) info.items.get(i);
				String title = map.get("ItemTitle").toString();
				// Only the last path component of the title is used, e.g. a/b.txt gives b.txt.
				String fileName = localFileName(title);
				if (fileName == null) {
					FileUtils.showToast(info, info.getResources().getString(R.string.msg_sdrom_ararm));
					return false;
				}
				String path = AppState.getShareState().getTime() + fileName;
				int taskId = info.downloadManager.addTask(http, path, size, -1);
				if (taskId == -1) {
					FileUtils.showToast(info, info.getResources().getString(R.string.msg_sdrom_ararm));
					return false;
				}
				map.put("ItemBind", taskId);
				info.items.set(i, map);
			}
		}
		Log.i("DownLoadEvent", "Test1");
		info.downloadManager.resetDownload(false);
		info.refreshList();
		Intent intent = new Intent(info, DownloadDetailsDialog.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("TaskStart", false);
		intent.putExtras(bundle);
		info.startActivity(intent);
		return true;
	}

	/**
	 * File.getName keeps the text after the last separator, so dir/song.mp3 gives song.mp3, while
	 * a title of /, . or .. gives an empty or dot name and so null.
	 */
	private static String localFileName(String title) {
		String name = new File(title).getName();
		if (name.length() == 0 || name.equals(".") || name.equals("..")) {
			return null;
		}
		return name;
	}

	static void showPushFolderWarning(DevFileShareInfo info) {
		FileUtils.showToast(info, info.getResources().getString(R.string.Warningfolder).toString());
	}

	/**
	 * The result comes back to onActivityResult, which checks only the result code, not request
	 * code 1.
	 */
	static void openPushWin(DevFileShareInfo info) {
		Intent intent = new Intent(info, PushWin.class);
		Bundle bundle = new Bundle();
		bundle.putInt("PushType", 3);
		intent.putExtras(bundle);
		info.startActivityForResult(intent, 1);
	}

	/**
	 * Numbering restarts at 1 for each device. Every push goes over the LAN channel, and its
	 * session id replaces its record's id, so the push result can find the record.
	 */
	static void pushSelectedFiles(DevFileShareInfo info) {
		int channel = NetChannelType.NETChannelLan.getCode();
		for (DevicePushStatus status : (ArrayList<DevicePushStatus>) info.taskList.getDevices()) {
			int index = 1;
			for (PushFileRecord record : (ArrayList<PushFileRecord>) status.getRecords()) {
				// On entry each record's id must still be the row index startShareTasks stored,
				// since it is used to rebuild the node, e.g. a device with three records gets
				// current 1, 2, 3 and total 3.
				FileNode node = info.buildFileNode((int) record.getId(), index, status.getRecordCount());
				record.setId(info.channelServer.getDevChannel().pushFile(channel, status.getDeviceId(), node));
				index++;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK acts; any other result, such as the user backing out, is ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			lockDevList = new ArrayList();
			Bundle extras = data.getExtras();
			lockDevList = extras.getStringArrayList("LockDevList");
			// An empty LockDevList only shows a toast, so no task list is built.
			if(lockDevList.size() > 0){
				startShareTasks();
			}
			else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_label_not_selected_yet), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dir_file_list);
		ActivityStats.trackCreate(this);
		selection = new SelectionList();
		files = AppState.getFileNodes();
		// Cleared at once so a previous device's listing is not shown while this one loads.
		files.clear();

		// Null until assigned elsewhere; downloadSelectedFiles calls it, so it must be set before
		// a download.
		downloadManager = null;
		// Bind the download service
		Intent downloadIntent = new Intent(DevFileShareInfo.this,
				DownloadService.class);
		// Starting as well as binding keeps the service running after this activity unbinds in
		// onDestroy.
		startService(downloadIntent);
		bindService(downloadIntent, serviceConnection, BIND_AUTO_CREATE);

		// The launching intent must carry extras with DevName and DevID.
		Bundle extras = getIntent().getExtras();
		devName = extras.getString("DevName");
		devId = extras.getString("DevID");
		((TextView) findViewById(R.id.dir_filelist_title_text)).setText(devName);

		IntentFilter filter = new IntentFilter();
		filter.addAction("action.ServerCall.getSharedFolderEvent");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);

		channelConnector = new ChannelServiceConnector(this);
		ServerCallbackListener listener = new ServerCallbackListener(this, (byte)0);
		channelConnector.setListener(listener);

		items = new ArrayList();

		pathStack = new PathNavigator("/");
		bottomBar = (LinearLayout)findViewById(R.id.dir_file_list_bottom_toolbar);
		// Field names differ from the view ids: backButton is edit_phone_button, pushButton is
		// cancel_button and downloadButton is select_button.
		backButton = (TextView) findViewById(R.id.edit_phone_button);
		refreshButton = (TextView) findViewById(R.id.refresh);
		pushButton = (TextView) findViewById(R.id.cancel_button);
		actionText = (TextView) findViewById(R.id.action_txt);
		downloadButton = (TextView) findViewById(R.id.select_button);

		backButton.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(new SelectAllClickListener(this));
		pushButton.setOnClickListener(new ActionClickListener(this));
		actionText.setOnClickListener(new TextMatchClickListener(this, getResources().getString(R.string.select_all)));
		// The four keys map in order to the image, title, size and bind views of each row.
		adapter = new DevFileAdapter(this, this, items, 
				new String[] { "ItemImage", "ItemTitle", "ItemSize", "ItemBind" },
				new int[] { R.id.dir_item_children, R.id.dir_item_title,
			R.id.dir_item_size, R.id.dir_item_bind });

		setListAdapter(adapter);

		((RelativeLayout) findViewById(R.id.about_title_back)).setOnClickListener(new ShowDialogClickListener(this));

		// One listener serves both the select_dev area and its button, so either tap does the
		// same.
		SendClickListener selectListener = new SendClickListener(this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.select_dev);
		layout.setOnClickListener(selectListener);
		layout.setVisibility(View.VISIBLE);
		((ImageButton) findViewById(R.id.select_dev_button)).setOnClickListener(selectListener);
	}

	@Override
	protected void onDestroy() {
		// A dialog left open when the activity is destroyed would leak its window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		unregisterReceiver(receiver);
		super.onDestroy();
		channelConnector.unbindChannelService();
		unbindService(serviceConnection);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back finishes the activity directly rather than going through navigateBack, so it leaves
		// even from a subfolder.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onListItemClick(ListView L, View v, int position, long id) {
		super.onListItemClick(L, v, position, id);
		String name = (String) ((HashMap) items.get(position)).get("ItemTitle");
		// The node is found by its title, not by row position.
		FileNode node = AppState.findFileNode(name);
		if(node.isFolder()){
			// For a folder, the name is recorded in pathStack, the child listing is requested and
			// the selection is cleared.
			pathStack.setNewName(name);
			requestSharedFolder(pathStack.getChildPath());
			setViewMode(true);
		}
		else{
			String url = null;
			try {
				// If encoding fails, the raw URL is used instead.
				url = FileUtils.encodeUrlPath(node.getHttp());
			} catch (Exception e) {
				url = node.getHttp();
				e.printStackTrace();
			}
			if(FileUtils.endsWithAny(url, getResources().getStringArray(R.array.pic_type_list))){
				FileUtils.startImageViewer(this, node.getHttp(), node.getSize(), node.getName());
			}
			else if(FileUtils.endsWithAny(url, getResources().getStringArray(R.array.audio_type_list))){
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "audio/*");
				startActivity(intent);
			}
			else if(FileUtils.endsWithAny(url, getResources().getStringArray(R.array.video_type_list))){
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		ActivityStats.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStats.trackResume(this);
	}
}
