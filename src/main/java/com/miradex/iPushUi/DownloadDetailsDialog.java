/*
 * Hosts a non-cancelable dialog in a transparent activity that lists the download tasks of a bound
 * DownloadService with each file's name, icon and percent done. fileNodes holds one FileNode per
 * task and itemList holds the matching row map at the same index, which the ProgressAdapter
 * renders. The static helpers take the activity as an argument and read or write these shared
 * fields, so the lists stay in step only if every change goes through them. onCreate registers
 * receivers for the AddNode and Result broadcasts, builds the dialog and then starts and binds the
 * service. The idle flag decides whether the action button starts downloads or opens the finished
 * files, and whether closing needs confirmation.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.MsgRecord;
import com.miradex.iPushApi.Direction;
import com.miradex.iPushApi.TaskStatus;
import com.miradex.iPushServer.DownloadNode;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;
import com.miradex.iPushServer.FileNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadDetailsDialog extends Activity
{
    /**
     * Chooses the button label and the branch taken by onActionClick and onCloseClick; onCreate
     * starts it as false.
     */
    boolean idle;
    int finishedCount;
    DownloadServiceBinder downloadService;
    /**
     * FileNode copies built here from the service's nodes, kept in the same order as itemList so a
     * list position indexes both.
     */
    ArrayList fileNodes;
    int totalCount;

    /**
     * Read once from the launching intent's TaskStart extra; show() resets the download with false
     * only when it is set.
     */
    private boolean 		taskStart;
    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
    private BroadcastReceiver addNodeReceiver 	= new DownloadAddReceiver(this);
  	private BroadcastReceiver resultReceiver 	= new DownloadResultReceiver(this);
  	private Dialog dialog;
  	DownloadDialog actionDialog;
  	private ListView listView;
  	Button actionButton;
  	TextView progressText;
  	private ProgressAdapter adapter;
  	/**
  	 * Row maps backing the adapter, keyed by the same four names passed to ProgressAdapter in
  	 * onCreate.
  	 */
  	ArrayList itemList;
  	/**
  	 * Last list returned by the service's getNodes(), kept as the source for fileNodes.
  	 */
  	ArrayList nodeList;
  	Context context;
  	boolean singleFile; // true when exactly one file is in the list

  	// Returns the position of the node with the given id, or -1
  	static int findNodeIndex(DownloadDetailsDialog activity, int id)
  	{
    	// Counts positions in iteration order, so with duplicate ids the first match wins.
    	int index = 0;
    	Iterator iterator = activity.fileNodes.iterator();
    	while (iterator.hasNext())
    	{
      		FileNode fileNode = (FileNode) iterator.next();
      		if (fileNode.isID(id))
        		return index;
      		index++;
    	}
    	return -1;
  	}

  	static void addNode(DownloadDetailsDialog activity, DownloadNode node)
  	{
    	FileNode fileNode = new FileNode();
    	fileNode.setID(node.getID());
    	fileNode.setName(FileUtils.getFileName(node.getSavePath()));
    	fileNode.setSavePath(node.getSavePath());
    	fileNode.setProgress(node.getProgress());
    	// A newly added node always starts as S_INIT here, unlike buildFileList, which copies the
    	// service node's state.
    	fileNode.getDownloadState().setState(TaskStatus.S_INIT.getCode());
    	fileNode.setSize(node.getSize());
    	activity.fileNodes.add(fileNode);
    	// Recomputed on every add, so a second file turns single-file mode off.
    	activity.singleFile = activity.fileNodes.size() == 1;

    	HashMap item = new HashMap();
    	item.put("ItemName", fileNode.getName());
    	// The state column is always a single space; only progress text changes per row.
    	item.put("ItemState", " ");
    	item.put("ItemIcon", FileUtils.getFileIconRes(activity, fileNode.getName()));
    	// Progress is shown with a leading space, for example 42 becomes " 42%".
    	item.put("ItemProgress", " " + fileNode.getProgress() + "%");
    	activity.itemList.add(item);
    	// Both lists were appended together, so notifying the adapter shows the new row at the
    	// same index as its FileNode.
    	activity.refreshAdapter();
  	}

  	static FileNode findNode(DownloadDetailsDialog activity, int id)
  	{
    	Iterator iterator = activity.fileNodes.iterator();
    	while (iterator.hasNext())
    	{
      		FileNode fileNode = (FileNode) iterator.next();
      		if (fileNode.isID(id))
        		return fileNode;
    	}
    	return null;
  	}

  	/**
  	 * Returns false while downloadService is still null; otherwise replaces fileNodes with a fresh
  	 * copy of the service's nodes, keeping each node's state.
  	 */
  	static boolean buildFileList(DownloadDetailsDialog activity)
  	{
    	if (activity.downloadService == null)
      		return false;

    	activity.nodeList = activity.downloadService.getNodes();
    	// Clearing before the copy drops nodes the service no longer reports instead of keeping
    	// stale ones.
    	activity.fileNodes.clear();
    	Iterator iterator = activity.nodeList.iterator();
    	while (iterator.hasNext())
    	{
      		DownloadNode node = (DownloadNode) iterator.next();
      		FileNode fileNode = new FileNode();
      		fileNode.setID(node.getID());
      		fileNode.setName(FileUtils.getFileName(node.getSavePath()));
      		fileNode.setSavePath(node.getSavePath());
      		fileNode.setProgress(node.getProgress());
      		fileNode.setDownloadState(node.getState().getState());
      		fileNode.setSize(node.getSize());
      		activity.fileNodes.add(fileNode);
      		// Logs each copied file name at error level.
      		Log.e("buildFileList", "Name=" + fileNode.getName());
    	}
    	activity.singleFile = activity.fileNodes.size() == 1;
    	// Rebuilds the rows but does not notify the adapter; refreshAdapter must run for the list
    	// view to show them.
    	activity.rebuildItems();
    	return true;
  	}

  	final void refreshAdapter()
  	{
        ((ProgressAdapter)listView.getAdapter()).notifyDataSetChanged();
  	}

  	static void showItemDialog(DownloadDetailsDialog activity, int position)
  	{
    	// The position comes from the list view, which is valid only because fileNodes and
    	// itemList share one order.
    	FileNode fileNode = (FileNode) activity.fileNodes.get(position);
    	// Each tap replaces actionDialog with a new dialog for that file.
    	activity.actionDialog = new DownloadDialog(activity.context, fileNode);
    	activity.actionDialog.setDownloadService(activity.downloadService);
    	activity.actionDialog.show();
  	}

  	final void rebuildItems()
  	{
    	HashMap item;
    	FileNode fileNode;

    	// Clearing first keeps the rows equal in number and order to fileNodes.
    	itemList.clear();
    	Iterator iterator = fileNodes.iterator();
    	while (iterator.hasNext())
  		{
      		fileNode = (FileNode) iterator.next();
      		item = new HashMap();
      		item.put("ItemName", fileNode.getName());
      		item.put("ItemState", " ");
      		item.put("ItemIcon", FileUtils.getFileIconRes(this, fileNode.getName()));
      		item.put("ItemProgress", " " + fileNode.getProgress() + "%");
      		itemList.add(item);
    	}
  	}

  	static void updateActionButton(DownloadDetailsDialog activity)
  	{
    	if (activity.idle)
    	{
      		// Idle with one file offers to open it, with several files to show details; while busy
      		// the button offers to hide the dialog.
      		if (activity.singleFile)
        		activity.actionButton.setText(activity.getResources().getString(R.string.menu_open_dev));
      		else
        		activity.actionButton.setText(activity.getResources().getString(R.string.download_details));
    	}
    	else
    	{
      		activity.actionButton.setText(activity.getResources().getString(R.string.download_hide));
    	}
  	}

  	// Shows "(finished/total)" in the title
  	static void updateProgressText(DownloadDetailsDialog activity)
  	{
    	// Both counters are stored back on the activity; only a progress of exactly 100 counts as
    	// finished.
    	activity.finishedCount = 0;
    	activity.totalCount = activity.fileNodes.size();
    	Iterator iterator = activity.fileNodes.iterator();
    	while (iterator.hasNext())
    	{
      		FileNode fileNode = (FileNode) iterator.next();
      		if (fileNode.getProgress() == 100)
        		activity.finishedCount++;
    	}
    	// For example progresses 100, 40 and 100 give "(2/3)"; an empty list gives "(0/0)".
    	String text = "(" + activity.finishedCount + "/" + activity.totalCount + ")";
    	activity.progressText.setText(text);
  	}

  	static void onActionClick(DownloadDetailsDialog activity)
  	{
    	// Auto download is turned off on every path, undoing the setting made by show().
    	activity.downloadService.setAutoDownload(false);
    	if (activity.idle)
    	{
      		activity.downloadService.clearTasks();
      		if (activity.singleFile)
      		{
        		// With one file, the saved path of that only node is opened directly.
        		FileUtils.openFile(activity, ((FileNode) activity.fileNodes.get(0)).getSavePath());
      		}
      		else
      		{
        		MsgDevDao historyDb = new MsgDevDao(activity.context);
        		// The database is opened for a single lookup and closed before either branch
        		// starts an activity.
        		historyDb.open();
        		// A received file's task id is its history row id; other downloads (negative ids)
        		// have no record, and then the download directory is opened instead.
        		int rowId = activity.fileNodes.isEmpty() ? 0 : ((FileNode) activity.fileNodes.get(0)).getID();
        		MsgRecord record = rowId > 0 ? historyDb.getMessage(rowId) : null;
        		historyDb.close();
        		if (record == null)
        		{
          			Intent intent = new Intent(activity, LocalDirList.class);
          			Bundle bundle = new Bundle();
          			bundle.putString("PushDevID", null);
          			bundle.putString("DirEnter", AppState.getShareState().getTime());
          			bundle.putString("WinName", activity.getResources().getString(R.string.myDownLoad));
          			bundle.putInt("FileType", FileType.FileTypeUnknown.getValue());
          			intent.putExtras(bundle);
          			activity.startActivity(intent);
        		}
        		else
        		{
          			// Received records get the receive title and MsgRcvFile text; every other
          			// direction gets the push title and MsgSendFile text.
          			String title = record.getDirection() == Direction.DIR_RECVIED.getCode()
              			? activity.getResources().getString(R.string.title_receive)
              			: activity.getResources().getString(R.string.title_push);
          			long actionId = record.getActionId();
          			Intent intent = new Intent(activity, HrecordDetailsView.class);
          			Bundle bundle = new Bundle();
          			String info = record.getDirection() == Direction.DIR_RECVIED.getCode()
              			? String.format(activity.getResources().getString(R.string.MsgRcvFile), record.getLinkDev(),
                  			Integer.valueOf(record.getTotal()))
              			: String.format(activity.getResources().getString(R.string.MsgSendFile), record.getLinkDev(),
                  			Integer.valueOf(record.getTotal()));
          			String time = record.getTime();
          			bundle.putLong("ActionID", actionId);
          			bundle.putString("Title", title);
          			bundle.putString("Info", info);
          			bundle.putString("Time", time);
          			intent.putExtras(bundle);
          			activity.startActivity(intent);
        		}
      		}
    	}
    	else
    	{
      		// While not idle, the action button starts the service's downloads and then hides like
      		// the other paths.
      		activity.downloadService.startDownload();
    	}
    	// Every branch ends here, closing the dialog and finishing this activity.
    	activity.hide();
  	}

  	/**
  	 * While idle, closing clears the list at once; otherwise the user must confirm through
  	 * the listeners.
  	 */
  	static void onCloseClick(DownloadDetailsDialog activity)
  	{
    	if (activity.idle)
    	{
      		activity.downloadService.setAutoDownload(false);
      		activity.downloadService.clearTasks();
      		activity.hide();
    	}
    	else
    	{
      		// OK goes to CancelDownloadListener and the negative button to CancelOnlyListener,
      		// each given this activity.
      		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      		builder.setMessage(activity.getResources().getString(R.string.msg_stop_download));
      		builder.setPositiveButton(activity.getResources().getString(R.string.ok), new CancelDownloadListener(activity));
      		builder.setNegativeButton(activity.getResources().getString(R.string.cannel), new CancelOnlyListener(activity));
      		builder.create();
      		builder.show();
    	}
  	}

  	/**
  	 * Sets AppState.downloadDetailsShown before the dialog appears and turns auto download on; with TaskStart
  	 * from the launching intent the download is also reset with false.
  	 */
  	public final void show()
  	{
      	AppState.downloadDetailsShown = true;
    	// downloadService is dereferenced right after the dialog is shown, so show() needs the
    	// service bound first.
    	dialog.show();
      	downloadService.setAutoDownload(true);
      	if (taskStart)
          downloadService.resetDownload(false);
  	}

  	/**
  	 * Dismissing the dialog also finishes the activity, so the dialog and this activity close
  	 * together; AppState.downloadDetailsShown goes back to false, undoing show().
  	 */
  	public final void hide()
  	{
      	AppState.downloadDetailsShown = false;
    	dialog.dismiss();
    	finish();
  	}

  	public void onCreate(Bundle savedInstanceState)
  	{
  		super.onCreate(savedInstanceState);
 		// The activity draws only a transparent layout; the visible content is the separate Dialog
 		// built below.
 		setContentView(R.layout.transparent);

        ActivityStats.onCreate(this);    // 活动统计

 		Bundle extras = getIntent().getExtras();
      	// getExtras() is read without a check, so the launching intent is expected to carry
      	// extras.
      	taskStart = extras.getBoolean("TaskStart");
        // Stays null until the service connection supplies it; buildFileList returns false until
        // then.
        downloadService = null;
        context = this;

        idle = false;
        // fileNodes is created before the receivers are registered, so the static helpers have a
        // list to use.
        fileNodes = new ArrayList();

        IntentFilter resultFilter = new IntentFilter();
        // Result broadcasts from the download server go to resultReceiver.
        resultFilter.addAction("action.Anypush.ServerDownload.Result");
        registerReceiver(this.resultReceiver, resultFilter);

        IntentFilter addNodeFilter = new IntentFilter();
        // AddNode broadcasts go to addNodeReceiver, registered separately from the result
        // receiver.
        addNodeFilter.addAction("action.Anypush.ServerDownload.AddNode");
        registerReceiver(this.addNodeReceiver, addNodeFilter);

        dialog = new Dialog(this, R.style.my_dialog);
        View transView = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
        dialog.setContentView(transView);
        // Not cancelable, so the back key does not dismiss it; only the two buttons close the
        // dialog.
        dialog.setCancelable(false);

        this.progressText = ((TextView)transView.findViewById(R.id.transTitle));
        this.listView = ((ListView)transView.findViewById(R.id.transList));
        this.actionButton = ((Button)transView.findViewById(R.id.actionButton));
        this.actionButton.setOnClickListener(new FirstActionClickListener(this));
        Button closeButton = (Button)transView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new SecondActionClickListener(this));
        this.itemList = new ArrayList();
        itemList.clear();

        // The adapter keeps the itemList reference, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new ProgressAdapter(
                this,
                this,
                this.itemList,
                new String[]{"ItemIcon", "ItemName", "ItemState", "ItemProgress"},
                new int[]{R.id.ItemIcon, R.id.ItemName, R.id.ItemState, R.id.ItemProgress});

        this.listView.setAdapter(adapter);
        this.itemList.clear();
        this.listView.setOnItemClickListener(new ItemClickListener(this));

        Intent intent = new Intent(this, DownloadService.class);
        // Starting the service before binding keeps it running after this activity unbinds, as
        // Android does for started services.
        startService(intent);
        // BIND_AUTO_CREATE creates the service if needed; serviceConnection receives the binder
        // once the bind completes.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    protected void onDestroy()
  	{
    	super.onDestroy();
    	// onCreate sets downloadService to null, so unbinding is skipped when it was never
    	// assigned; both receivers are always unregistered, matching their registration in
    	// onCreate.
    	if (this.downloadService != null)
          unbindService(this.serviceConnection);
      	unregisterReceiver(this.resultReceiver);
      	unregisterReceiver(this.addNodeReceiver);
  	}

  	protected void onNewIntent(Intent intent)
  	{
    	// Only defers to the superclass; without setIntent, getIntent keeps the first intent and
    	// taskStart is not read again.
    	super.onNewIntent(intent);
  	}

  	protected void onPause()
  	{
   		super.onPause();
   		// Statistics pause and resume hooks run after the superclass calls.
   		ActivityStats.onPause(this);
  	}

  	protected void onResume()
  	{
   		super.onResume();
   		ActivityStats.onResume(this);
  	}
}
