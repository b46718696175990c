/*
 * Shows one directory's entries in a list and lets the user open, delete, rename, share or push
 * them to other devices over the LAN channel. loadDirectory sorts the entries and shows a loading
 * dialog, then starts LocalDirListShareRunnable on a new thread; postLoadFinished queues
 * LocalDirListShowRunnable on the handler. The fields itemData, itemExtras and selection are kept
 * parallel by index: fillItems fills all three, deleteSelectedFiles removes from all three, and
 * every selection action reads them by the same position. Pushes build a DevicePushList of records
 * with id 0, show MediaProgressDialog, and then start a background task; sendPendingTasks replaces
 * each record's id with the value pushFileSimple returns.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miradex.iPushApi.FileModifiedComparator;
import com.miradex.iPushApi.FileNameComparator;
import com.miradex.iPushApi.FileSizeComparator;
import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DevNode;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LocalDirList extends ListActivity {
	/**
	 * Supplies the device channel used by every pushFileSimple call in this class.
	 */
	ChannelServer channelServer;
	private com.miradex.iPushApi.ChannelServiceConnector channelConnector;
	/**
	 * Device ids returned by PushWin under "LockDevList"; read by onActivityResult and
	 * pushFileToDevices.
	 */
	private ArrayList lockedDevices;

	private TextView deleteButton;
	private TextView shareButton;
	private TextView pushButton;
	TextView selectAllButton;

	/**
	 * One HashMap per row, keyed ItemImage, ItemTitle, ItemSize, ItemBg and ItemVideo, matching
	 * the adapter's from-keys.
	 */
	ArrayList itemData;
	List itemExtras;
	com.miradex.iPushApi.SelectionList selection;
	
	String deviceId;

	int thumbSize;
	LinearLayout footerLayout;
	
	com.miradex.iPushApi.StateMap pushState;
	com.miradex.iPushApi.LocalDataStore mediaHelper;
	
	String rootDir = "";
	/**
	 * A FileType code; FileTypeUnknown means no filter, and any other value limits the rows
	 * fillItems accepts.
	 */
	int fileType;
	int listId;
	/**
	 * Starts as "/" and is replaced on every loadDirectory call, even when that call returns
	 * early.
	 */
	File currentDir = new File("/");
	/**
	 * When true, goBack returns a result with the delete count instead of only finishing.
	 */
	boolean hasResult = false;

	com.miradex.iPushApi.PushItemCollector progressReporter;
	MediaProgressDialog pushDialog;
	int pendingCount;
	int deletedCount;

	com.miradex.iPushApi.DevicePushList taskList;
	
	ProgressDialog progressDialog;
	Handler handler = new LocalDirListHandler(this);
	LocalDirListAdapter listAdapter;
	
	final boolean hasTypeFilter() {
		return fileType != com.miradex.iPushApi.FileType.FileTypeUnknown.getCode();
	}
	
	/**
	 * Returns null when position is past the end of itemData; otherwise joins currentDir and the
	 * row title with "/".
	 */
	String buildPath(int position) {
		String path = null;

		if (position >= itemData.size())
			return path;
		
		String title = (String) ((HashMap)itemData.get(position)).get("ItemTitle");
		path = currentDir.getAbsolutePath() + "/" + title;
		return path;		
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {    	    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_dirlist);
        com.a.a.a.d(this);

        Bundle dirBundle = getIntent().getExtras();
        rootDir = dirBundle.getString("DirEnter");
        deviceId = dirBundle.getString("PushDevID");
        String listTitle = dirBundle.getString("WinName");
        // Bundle.getInt gives 0 when the key is absent, as happens for subdirectories opened from
        // onListItemClick.
        fileType = dirBundle.getInt("FileType");
        listId = dirBundle.getInt("ListID");
        deletedCount = 0; /* no files deleted yet */

        String tag = "LocalDirList";
        Log.i(tag, "Dir=" + rootDir);

        progressReporter = new com.miradex.iPushApi.PushItemCollector(this);
        lockedDevices = new ArrayList();
        itemExtras = new ArrayList();
        selection = new com.miradex.iPushApi.SelectionList();
        
        footerLayout = (LinearLayout)findViewById(R.id.merge_bar);
        deleteButton = (TextView) findViewById(R.id.delete_files);
        shareButton = (TextView)findViewById(R.id.share_files);
		pushButton = (TextView) findViewById(R.id.sync_files);
        selectAllButton = (TextView) findViewById(R.id.push_files);
        
        pushState = new com.miradex.iPushApi.StateMap();

        thumbSize = 72;
        // The share-folder view hides delete and push, and hasResult makes goBack return a result.
        if (listTitle.equals(getResources().getString(R.string.localShareFolder))) {
        	deleteButton.setVisibility(View.GONE);
            pushButton.setVisibility(View.GONE);
            hasResult = true;
        }
        TextView leftTitle =  (TextView)findViewById(R.id.left_title);
        // Long titles are cut to 12 characters plus "...": a 20-character title is shown as 15
        // characters.
        if (listTitle.length() > 16) {
        	leftTitle.setText(listTitle.substring(0, 12) + "...");
        }
        else {
            leftTitle.setText(listTitle);
        }
       
        mediaHelper = new com.miradex.iPushApi.LocalDataStore(this);
        channelConnector = new com.miradex.iPushApi.ChannelServiceConnector(this);

        LocalDirListServerListener localDirListServerListener = new LocalDirListServerListener(this);
        channelConnector.setListener(localDirListServerListener);
        
        // The label is handed to the select-all listener.
        String selectAllLabel = getResources().getString(R.string.syncFiles);

        LocalDirListOpenClickListener deleteListener = new LocalDirListOpenClickListener(this);
        LocalDirListSelectClickListener shareListener = new LocalDirListSelectClickListener(this);
        LocalDirListSyncClickListener pushListener = new LocalDirListSyncClickListener(this);
        LocalDirListToggleClickListener selectAllListener = new LocalDirListToggleClickListener(this, selectAllLabel);
        
        deleteButton.setOnClickListener(deleteListener);
        shareButton.setOnClickListener(shareListener);
        pushButton.setOnClickListener(pushListener);
        selectAllButton.setOnClickListener(selectAllListener);
    
        // hasResult can be set by the share-folder title, the file-select title or a type filter;
        // any one of them is enough.
        if (listTitle.equals(getResources().getString(R.string.fileSelect)))
        {
        	hasResult = true;
        }

        if (hasTypeFilter())
        {
        	hasResult = true;
        	shareButton.setVisibility(View.GONE);
        }
        // Each from-key is bound to the view id at the same index in the second array.
        itemData = new ArrayList();
        listAdapter = new LocalDirListAdapter(this, this,
                itemData,
                new String[] {"ItemImage", "ItemTitle", "ItemSize", "ItemBg","ItemVideo" },
                new int[] {R.id.ItemImage,R.id.ItemTitle,R.id.ItemSize,R.id.bg,R.id.ItemVideoImage  });
        listAdapter.setViewBinder(new LocalDirListImageBinder(this));
        
        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.refresh);
        backLayout.setOnClickListener(new LocalDirListRefreshClickListener(this));
        
        // The initial sort is by name only for an unfiltered directory that is not the current
        // share folder; the share folder and filtered lists sort by modification time.
        if (com.miradex.iPushApi.AppState.getShareState().getTime().equals(rootDir)) {
            shareButton.setVisibility(View.GONE);
			loadDirectory(new File(rootDir), true, 2);
		} else if (fileType == com.miradex.iPushApi.FileType.FileTypeUnknown.getCode()) {
			loadDirectory(new File(rootDir), true, 1);
		} else {
			loadDirectory(new File(rootDir), true, 2);
		}

        getListView().setOnItemLongClickListener(new LocalDirListItemLongClickListener(this));
    }
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The item ids Menu.FIRST+0..2 are matched in onOptionsItemSelected and mapped to sort
    	// orders 1..3.
    	menu.add(0, Menu.FIRST + 0, 0, getResources().getString(R.string.sortByName));
    	menu.add(1, Menu.FIRST + 1, 0, getResources().getString(R.string.sortByTime));
    	menu.add(2, Menu.FIRST + 2, 0, getResources().getString(R.string.sortBySize));

    	return super.onCreateOptionsMenu(menu);
    }
    
    /** Number of checked items, or -1 if a directory is among them. */
    final int countSelectedFiles()
    {
	int files = 0;

	for (int i = 0; i < itemData.size(); i++) {
		if (selection.isItemChecked(i)) {
			if (((HashMap) itemData.get(i)).get("ItemImage") instanceof Integer && (Integer) ((HashMap) itemData.get(i)).get("ItemImage") == R.drawable.iphotodir) {
				return -1;
			}
			files++;
		}
	}
	
	return files;
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Each sort reloads currentDir with newDir false and always reports the item as handled.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case Menu.FIRST + 0: // sortByName
			loadDirectory(currentDir, false, 1);
			break;

		case Menu.FIRST + 1: // sortByTime
			loadDirectory(currentDir, false, 2);
			break;

		case Menu.FIRST + 2: // sortBySize
			loadDirectory(currentDir, false, 3);
			break;
		}

		return true;
	}
    
    /**
     * sortOrder is 1 for name, 2 for modification time, 3 for size. Any other value returns without
     * reloading, yet the title and currentDir are already changed. When listFiles returns null,
     * nothing is loaded and no dialog appears.
     */
    private void loadDirectory(File dir, boolean newDir, int sortOrder) {
    	setTitle(dir.getAbsolutePath());

    	currentDir = dir;
    	File files[] = dir.listFiles();

		if (files != null) {
			if (sortOrder == 1) {
				Arrays.sort(files, new FileNameComparator());

			} else if (sortOrder == 2) {
				Arrays.sort(files, new FileModifiedComparator());
			} else if (sortOrder == 3) {
				Arrays.sort(files, new FileSizeComparator());
			} else {
				return;
			}

			String loadingTitle = getResources().getString(R.string.loading_title);
			String loadingMessage = getResources().getString(R.string.loading_msg);
			// The dialog is indeterminate and cannot be cancelled by the user; onDestroy dismisses
			// it if one exists.
			progressDialog = ProgressDialog.show(this, loadingTitle, loadingMessage, true, false);
			// Sorting runs on the calling thread; only the work in LocalDirListShareRunnable runs
			// on the new thread.
			new Thread(new LocalDirListShareRunnable(this, files, newDir)).start();
		}
	}

    /**
     * Opens the share flow for the file and reports one Bluetooth item for it through
     * progressReporter.
     */
    void pushSingleFile(String path) {
    	progressReporter.clearItems();
    	com.miradex.iPushApi.FileUtils.shareFile(this, path);
    	progressReporter.addBluetoothItem(path);
    	progressReporter.sendItems();
    }

    void postLoadFinished(boolean newDir) {
    	// Does not run the show step directly; it queues it on handler.
    	handler.post(new LocalDirListShowRunnable(this, newDir));
    }

    /** Fills the list with the files that match the current file type; hidden files are skipped. */
    void fillItems(File[] files) {
    	// All three parallel lists are cleared first, so a reload never mixes old and new rows.
    	itemData.clear();
    	itemExtras.clear();
    	selection.clearItems();
    	for (File file : files) {
    		boolean matches;
    		// Only the text filter checks the file type and the ending in one condition; every
    		// other unmatched type falls to false.
    		if (fileType == com.miradex.iPushApi.FileType.FileTypeUnknown.getCode()) {
    			matches = true;
    		} else if (fileType == com.miradex.iPushApi.FileType.FileTypeFilePicture.getCode()) {
    			matches = com.miradex.iPushApi.FileUtils.endsWithAny(file.getPath(), getResources().getStringArray(R.array.fileEndingImage));
    		} else if (fileType == com.miradex.iPushApi.FileType.FileTypeFileMusic.getCode()) {
    			matches = com.miradex.iPushApi.FileUtils.endsWithAny(file.getPath(), getResources().getStringArray(R.array.fileEndingAudio));
    		} else if (fileType == com.miradex.iPushApi.FileType.FileTypeFileVideo.getCode()) {
    			matches = com.miradex.iPushApi.FileUtils.endsWithAny(file.getPath(), getResources().getStringArray(R.array.fileEndingVideo));
    		} else if (fileType == com.miradex.iPushApi.FileType.FileTypeFileText.getCode()
    				&& com.miradex.iPushApi.FileUtils.endsWithAny(file.getPath(), getResources().getStringArray(R.array.fileEndingText))) {
    			matches = true;
    		} else {
    			matches = false;
    		}
    		// Names starting with "." are skipped, and so are entries that do not match the
    		// filter.
    		if (matches && file.getName().indexOf(".") != 0) {
    			String name = file.getName();
    			long lastModified = file.lastModified();
    			// java.sql.Date prints only the date part as yyyy-mm-dd, so the size column shows
    			// no time of day.
    			Date date = new Date(lastModified);
    			HashMap map = new HashMap();
    			com.miradex.iPushApi.SelectableItem itemState = new com.miradex.iPushApi.SelectableItem();
    			map.put("ItemVideo", R.drawable.empty_icon);
    			map.put("ItemBg", R.drawable.empty_icon);
    			itemState.setChecked(false);
    			String info;
    			if (file.isDirectory()) {
    				map.put("ItemImage", R.drawable.iphotodir);
    				info = date.toString();
    				// This flag is stored only in itemExtras; selection receives a separate new
    				// SelectableItem.
    				itemState.setChecked(true);
    			} else {
    				map.put("ItemImage", com.miradex.iPushApi.FileUtils.getFileIconRes(this, file.getPath()));
    				long length = file.length();
    				// A file row shows the date, two spaces and the formatted size; a directory
    				// row shows the date alone.
    				info = date.toString() + "  " + com.miradex.iPushApi.FileUtils.formatFileSize(length);
    			}
    			map.put("ItemTitle", name);
    			map.put("ItemSize", info);
    			itemData.add(map);
    			itemExtras.add(itemState);
    			selection.addItem(new com.miradex.iPushApi.SelectableItem());
    		}
    	}
    }
    
    /**
     * Sends one file to every locked device at once as item 1 of 1, and queues a record only when
     * pushFileSimple returns a nonzero id.
     */
    private void pushFileToDevices(String filePath)
    {
    	com.miradex.iPushApi.DevicePushStatus devItem; 
		DevNode node;
		taskList = new com.miradex.iPushApi.DevicePushList();
		pushDialog = new MediaProgressDialog(this, taskList);
		progressReporter.clearItems();
		
		for (int i = 0; i < lockedDevices.size(); i++) {
			long ret = 0;
			String devId = (String) lockedDevices.get(i);
			node = com.miradex.iPushApi.AppState.findDevice(devId);
			progressReporter.addDestItem(devId);
			devItem = new com.miradex.iPushApi.DevicePushStatus(node);
			int type = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, filePath);
			
			int channelMode = com.miradex.iPushApi.NetChannelType.NETChannelLan.getCode();
			
			ret = channelServer.getDevChannel().pushFileSimple(channelMode, devId, filePath, type, 1, 1);
			
			if (ret != 0) {
				devItem.addRecord(Long.valueOf(ret), com.miradex.iPushApi.FileUtils.getFileName(filePath), filePath, 0);
			}

			// The same file goes to every device, so its type is reported to progressReporter
			// once, on the first device.
			if (i == 0) {
				progressReporter.addFileItem(type);
			}

			// A device whose push returned 0 has no records and is left out of the dialog's task
			// list.
			if (devItem.getRecordCount() > 0)
				taskList.addDevice(devItem);
		}

		pushDialog.show();
		progressReporter.sendItems();
    	
    }
    
    /**
     * Returns false for a null file or when delete throws; the exception is only printed.
     */
    private static boolean deleteFile(File f) {
    	if (f != null) {
    		try {
    			return f.delete();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}

    	return false;
    }
    
    final void startSendTask() {
		// Starts LocalDirListDelayedRefreshRunnable on a new thread.
		new Thread(new LocalDirListDelayedRefreshRunnable(this)).start();
	}

    void shareFile(String path) {
    	Intent intent = new Intent(Intent.ACTION_SEND);
    	intent.setType(com.miradex.iPushApi.FileUtils.getMimeType(this, path));
    	intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
    	startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
    }

    /**
     * true unchecks every row and hides the footer; false checks every row without changing the
     * footer.
     */
    void changeAllChecks(boolean uncheck) {
    	if (uncheck) {
    		selection.uncheckAll();
    		footerLayout.setVisibility(View.GONE);
    	} else {
    		selection.checkAll();
    	}
    	refreshList();
    }

    boolean isDirectoryItem(int position) {
    	return ((HashMap) itemData.get(position)).get("ItemImage") instanceof Integer
    			&& (Integer) ((HashMap) itemData.get(position)).get("ItemImage") == R.drawable.iphotodir;
    }
    
    /**
     * Stops at the first child that cannot be deleted. For a non-empty directory the result comes
     * from the children alone, and the result of deleting the directory itself is not checked. A
     * directory that is empty or cannot be listed returns directory.delete() directly.
     */
    final boolean deleteRecursively(File directory) {
    	boolean success = false;

    	try {
    		String filelist[] = directory.list();
    		int numberOfFiles;
    		if (filelist != null && (numberOfFiles = filelist.length) > 0) {
    			for (int y = 0; y < numberOfFiles; y++) {
    				String temp = filelist[y];
    				temp = directory.getPath() + File.separator + temp;
    				File child = new File(temp);

    				// Entries that are neither an existing file nor an existing directory leave
    				// success unchanged.
    				if (child.exists() && child.isFile()) {
    					if (child.delete())
    						success = true;
    					else {
    						success = false;
    						break;
    					}
    				} else if (child.exists() && child.isDirectory()) {
    					if (deleteRecursively(child)) {
    						success = true;
    					} else {
    						success = false;
    						break;
    					}
    				}
    			}

    			directory.delete();

    			return success;
    		}
    		success = directory.delete();
    	} catch (Exception e) {
    		e.printStackTrace();
    		success = false;
    	}
    	return success;
    }
    
    final void updateFooterVisibility() {        	        
        if (selection.hasCheckedItems()) {        	
        	footerLayout.setVisibility(View.VISIBLE);
        } else {
        	footerLayout.setVisibility(View.GONE);
        }
    }

    void showItemOptions(int position) {
    	// The same title serves as the dialog title and as the file name in the path given to the
    	// menu listener.
    	String title = ((HashMap) itemData.get(position)).get("ItemTitle").toString();
    	String name = ((HashMap) itemData.get(position)).get("ItemTitle").toString();
    	String path = currentDir.getAbsolutePath() + "/" + name;
    	LocalDirListFileMenuListener optionsListener = new LocalDirListFileMenuListener(this, path);
    	String[] options = {getResources().getString(R.string.menu_push_share), getResources().getString(R.string.menu_bluetooth_share),
    			getResources().getString(R.string.menu_other_share), getResources().getString(R.string.cannel)};
    	new AlertDialog.Builder(this).setTitle(title).setItems(options, optionsListener).show();
    }

    final void refreshList() {
		// Reads the adapter back from the list view and casts it, so the list must already hold a
		// LocalDirListAdapter.
		LocalDirListAdapter adapter = (LocalDirListAdapter) getListView().getAdapter();
		adapter.notifyDataSetChanged();
	}

    void goBack() {
    	// Example: with rootDir "/sdcard/" and currentDir "/sdcard", dirWithSlash equals rootDir,
    	// so the result branch runs.
    	String dirWithSlash = currentDir.getAbsolutePath() + "/";
    	if (!currentDir.getAbsolutePath().equals(rootDir) && !currentDir.getAbsolutePath().equals("/") && !dirWithSlash.equals(rootDir)) {
    		finish();
    	} else {
    		// "Num" carries deletedCount, and the type-filter flag chooses between the media and
    		// document command names.
    		if (hasResult) {
    			Intent intent = new Intent();
    			Bundle bundle = new Bundle();
    			if (hasTypeFilter()) {
    				bundle.putString("CMDType", "MediaDelNum");
    			} else {
    				bundle.putString("CMDType", "DocDelNum");
    			}
    			bundle.putInt("ListID", listId);
    			bundle.putInt("Num", deletedCount);
    			intent.putExtras(bundle);
    			setResult(RESULT_OK, intent);
    		}
    		finish();
    	}
    }

    void selectPushDevices() {
    	Intent intent = new Intent(this, PushWin.class);
    	Bundle bundle = new Bundle();
    	// Request code 1; the device list comes back through onActivityResult.
    	bundle.putInt("PushType", 3);
    	intent.putExtras(bundle);
    	startActivityForResult(intent, 1);
    }

    void deleteSelectedFiles() {
    	for (int i = 0; i < itemData.size(); i++) {
    		if (selection.isItemChecked(i)) {
    			String title = (String) ((HashMap) itemData.get(i)).get("ItemTitle");
    			String path = currentDir.getAbsolutePath() + "/" + title;
    			File file = new File(path);
    			boolean deleted;
    			// A directory goes through deleteRecursively, while a file first has its
    			// media-store entry removed and then the file itself is deleted.
    			if (file.isDirectory()) {
    				deleted = deleteRecursively(file);
    			} else {
    				com.miradex.iPushApi.FileUtils.deleteMediaStoreEntry(this, path);
    				deleted = deleteFile(file);
    			}
    			// The first failure shows a toast and returns, so later checked rows stay and the
    			// footer is not updated.
    			if (!deleted) {
    				com.miradex.iPushApi.FileUtils.showToast(this, file + " " + getResources().getString(R.string.deleteFailed));
    				return;
    			}
    			itemData.remove(i);
    			itemExtras.remove(i);
    			selection.removeItem(i);
    			selection.decrementChecked();
    			refreshList();
    			// Stepping back keeps the index on the row that moved into the removed slot. For
    			// example, with rows 1 and 2 checked, removing row 1 sets i to 0, and the loop
    			// increment then reaches the former row 2 at index 1.
    			i--;
    			deletedCount++;
    		}
    	}
    	updateFooterVisibility();
    }

    void confirmDelete() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(getResources().getString(R.string.deleteConfirm));
    	// The positive button gets LocalDirListCancelListener and the negative gets
    	// LocalDirListDismissListener.
    	builder.setPositiveButton(getResources().getString(R.string.ok), new LocalDirListCancelListener(this));
    	builder.setNegativeButton(getResources().getString(R.string.cancel), new LocalDirListDismissListener(this));
    	builder.create();
    	builder.show();
    }

    /** Opens a rename dialog for each checked item; only directories may be renamed. */
    void shareSelectedFolders() {
    	boolean onlyDirectories = true;
    	for (int i = 0; i < itemData.size(); i++) {
    		if (selection.isItemChecked(i)) {
    			// A checked row whose icon is not an Integer also counts as not a directory.
    			if (!(((HashMap) itemData.get(i)).get("ItemImage") instanceof Integer)) {
    				onlyDirectories = false;
    				break;
    			}
    			if ((Integer) ((HashMap) itemData.get(i)).get("ItemImage") != R.drawable.iphotodir) {
    				onlyDirectories = false;
    				break;
    			}
    		}
    	}
    	if (!onlyDirectories) {
    		com.miradex.iPushApi.FileUtils.showToast(this, getResources().getString(R.string.renameDirOnly));
    	} else {
    		// One dialog is opened per checked directory, each with its own listener holding that
    		// dialog's edit field and path view.
    		for (int i = 0; i < itemData.size(); i++) {
    			if (selection.isItemChecked(i)) {
    				String title = (String) ((HashMap) itemData.get(i)).get("ItemTitle");
    				String path = currentDir.getAbsolutePath() + "/" + title;
    				View view = ((LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE))
    						.inflate(R.layout.rename_dialog, null);
    				TextView pathView = (TextView) view.findViewById(R.id.rename_path);
    				pathView.setText(path);
    				EditText nameEdit = (EditText) view.findViewById(R.id.rename_edit);
    				nameEdit.setText(title);
    				LocalDirListCreateFolderListener shareListener = new LocalDirListCreateFolderListener(this, nameEdit, pathView);
    				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rename)).setView(view)
    						.setPositiveButton(getResources().getString(R.string.ok), shareListener)
    						.setNegativeButton(getResources().getString(R.string.cancel), shareListener).create().show();
    			}
    		}
    	}
    }

    /**
     * Targets the single device from the intent's "PushDevID". When a directory is checked,
     * countSelectedFiles returns -1 and the method does nothing and shows no message.
     */
    void pushSelectedToDevice() {
    	if (countSelectedFiles() != -1) {
    		DevNode node = com.miradex.iPushApi.AppState.findDevice(deviceId);
    		if (node != null) {
    			taskList = new com.miradex.iPushApi.DevicePushList();
    			progressReporter.clearItems();
    			pushDialog = new MediaProgressDialog(this, taskList);
    			progressReporter.addDestItem(deviceId);
    			com.miradex.iPushApi.DevicePushStatus devItem = new com.miradex.iPushApi.DevicePushStatus(node);
    			for (int i = 0; i < itemData.size(); i++) {
    				if (selection.isItemChecked(i)) {
    					String title = (String) ((HashMap) itemData.get(i)).get("ItemTitle");
    					String path = currentDir.getAbsolutePath() + "/" + title;
    					int type = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, path);
    					// Records start with id 0; sendPendingTasks sets the real id later.
    					devItem.addRecord(Long.valueOf(0L), com.miradex.iPushApi.FileUtils.getFileName(path), path, 0L);
    					progressReporter.addFileItem(type);
    				}
    			}
    			if (devItem.getRecordCount() > 0) {
    				taskList.addDevice(devItem);
    			}
    			pushDialog.show();
    			progressReporter.sendItems();
    			startSendTask();
    			return;
    		}
    		// Reached only when findDevice returns null for deviceId.
    		com.miradex.iPushApi.FileUtils.showToast(this,
    				String.format(getResources().getString(R.string.deviceNotFound), com.miradex.iPushApi.AppState.selectedDeviceName));
    	}
    }

    void showSelectHint() {
    	com.miradex.iPushApi.FileUtils.showToast(this, getResources().getString(R.string.selectHint));
    }

    /** Pushes every queued record over the LAN channel and stores the returned task id. */
    void sendPendingTasks() {
    	int channelMode = com.miradex.iPushApi.NetChannelType.NETChannelLan.getCode();
    	for (com.miradex.iPushApi.DevicePushStatus devItem : (ArrayList<com.miradex.iPushApi.DevicePushStatus>) taskList.getDevices()) {
    		int index = 1;
    		for (com.miradex.iPushApi.PushFileRecord record : (ArrayList<com.miradex.iPushApi.PushFileRecord>) devItem.getRecords()) {
    			int type = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, record.getAddress());
    			long ret = channelServer.getDevChannel().pushFileSimple(channelMode, devItem.getDeviceId(), record.getAddress(), type, index, devItem.getRecordCount());
    			index++;
    			record.setId(ret);
    		}
    	}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only resultCode is checked; requestCode is ignored.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			lockedDevices = bundle.getStringArrayList("LockDevList");

			if (lockedDevices.size() > 0) {
				// When pushState.isDone() is true, every checked row is sent to every locked
				// device; otherwise, if pushState.isReady() is true, the single file stored under
				// "FilePath" is sent.
				if (pushState.isDone()) {
					int files = countSelectedFiles();
					// A checked directory ends the handling here with no message.
					if (files == -1)
						break;
					taskList = new com.miradex.iPushApi.DevicePushList();
					
					progressReporter.clearItems();
					pushDialog = new MediaProgressDialog(this, taskList);
					for (int k = 0; k < lockedDevices.size(); k++) {
						com.miradex.iPushApi.DevicePushStatus devItem; 
						DevNode node;
						String devId = (String) lockedDevices.get(k);

						progressReporter.addDestItem(devId);
						node = com.miradex.iPushApi.AppState.findDevice(devId);
						devItem = new com.miradex.iPushApi.DevicePushStatus(node);

						for (int i = 0; i < itemData.size(); i++) {
							if (!selection.isItemChecked(i))
								continue;

							String title = (String) ((HashMap) itemData.get(i)).get("ItemTitle");
							String path = currentDir.getAbsolutePath() + "/" + title;

							int type = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, path);
							
							devItem.addRecord(Long.valueOf(0), com.miradex.iPushApi.FileUtils.getFileName(path), path, 0);
							
							// The file types are reported only while building the first device, so
							// each file is counted once rather than once per device.
							if (k == 0) {
								progressReporter.addFileItem(type);
							}
						}

						if (devItem.getRecordCount() > 0)
							taskList.addDevice(devItem);
					}
				
					pushDialog.show();
					progressReporter.sendItems();
					// Unlike pushFileToDevices, nothing is pushed here; the records wait for the
					// background task.
					startSendTask();
					
				} else {
					if (pushState.isReady()) {
					  String path = (String) pushState.get("FilePath");
                      pushFileToDevices(path);
					}
				}

			} else
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nodevice), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String path = buildPath(position);
		File file = new File(path);
		
        if (file.isDirectory()) {
        	// A subdirectory opens a new instance of this activity with no type filter and the
        	// local-files title, and without ListID or PushDevID.
        	Intent intent = new Intent(this, LocalDirList.class);
            Bundle bundle = new Bundle();
            bundle.putString("DirEnter", path);
    		bundle.putString("WinName", getResources().getString(R.string.localfiles));
    		bundle.putInt("FileType", com.miradex.iPushApi.FileType.FileTypeUnknown.getCode());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
        	// Rows that are not directories are handed to FileUtils.openFile.
        	com.miradex.iPushApi.FileUtils.openFile(this, path);
        }
    }
    
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Releases the channel service bound through channelConnector, and closes the loading
		// dialog if it is still shown.
		channelConnector.unbindChannelService();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.a.b(this);
    }

    @Override
    public void onBackPressed() {
        // Goes through goBack so that the delete count can be returned before finishing.
        goBack();
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.a.c(this);
    }

}
