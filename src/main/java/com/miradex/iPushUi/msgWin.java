/*
 * Lists the entries of AppState.receivedFiles as checkable rows and downloads the checked ones
 * through a DownloadManager. Transfer nodes are created with the row index as their id, so
 * progress, update, error and complete callbacks address rows by position. onCreate builds the
 * rows, registers the callbacks and, for Task 1, checks every row and starts them all. The static
 * helpers take the window as a parameter so the separate listener classes can call them. onDestroy
 * stops started transfers, detaches the callbacks and empties the shared list.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rows on this screen mirror AppState.receivedFiles by index. The lists items, selection and
 * itemTasks, plus the transfer node ids, all use the same position, so every add or remove must
 * touch them together.
 */
public class msgWin extends ListActivity implements
		DownloadProgressListener, DownloadErrorListener,
		DownloadCompleteListener, DownloadUpdateListener {
	/**
	 * Read from the "Task" extra. The value 1 makes onCreate start every transfer immediately.
	 */
	private int taskType;
	/**
	 * Read from the "notificationID" extra; onCreate cancels that notification.
	 */
	private int notificationId;
	private ItemAdapter adapter;
	/**
	 * Each entry is a map keyed ItemImage, ItemTitle, ItemInfo and ItemBind, the same keys the
	 * adapter binds.
	 */
	ArrayList items;
	String pendingText;
	com.miradex.iPushApi.SelectionList selection;
	/**
	 * Holds one ItemTaskState per row. The callbacks write it and allTasksEnded reads it.
	 */
	List itemTasks;
	TextView statusText;
	DownloadManager transferManager;
	/**
	 * Registered in onCreate for the receiveMsgID action and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new MsgReceiver(this);
	/**
	 * postTaskEnded sends its message here.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Appends one entry to each row list so that row i keeps matching receivedFiles index i. The
	 * info line shows path, formatted size, md5 and the pending label.
	 */
	private void addItem(com.miradex.iPushApi.FileTask ft) {
		Map map = new HashMap();
		map.put("ItemImage", com.miradex.iPushApi.FileUtils.getFileIconRes(this, ft.getFileName()));
		String title = ft.getFileName();
		map.put("ItemTitle", title);
		String path = ft.getFilePath();
		long fileSize = ft.getSize();
		String fileSizeText = com.miradex.iPushApi.FileUtils.formatFileSize(fileSize);
		map.put("ItemInfo", path + ":" + fileSizeText + " " + ft.getMd5() + " " + getResources().getString(R.string.download_file_pending));
		map.put("ItemBind", " ");
		items.add(map);
		selection.addItem(new com.miradex.iPushApi.SelectableItem());
		itemTasks.add(new com.miradex.iPushApi.ItemTaskState());
	}

	/**
	 * Rewrites a row's info text from receivedFiles; position must be a valid index there.
	 */
	static void showCompletedText(msgWin win, int position, TextView view) {
		com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
				.get(position);
		view.setText(ft.getFilePath() + ":"
				+ com.miradex.iPushApi.FileUtils.formatFileSize(ft.getSize()) + " "
				+ ft.getMd5() + " " + win.getResources().getString(R.string.Completed));
	}

	static void showWaitingText(msgWin win, TextView view) {
		view.setText(win.getResources().getString(R.string.download_waitting));
	}

	/**
	 * A percent of 42 shows the loading label immediately followed by "42%".
	 */
	static void showProgressText(msgWin win, TextView view, int percent) {
		view.setText(win.getResources().getString(R.string.loading) + percent + "%");
	}

	static void appendItem(msgWin win, com.miradex.iPushApi.FileTask ft) {
		win.addItem(ft);
	}

	static void changeAllSelection(msgWin win, boolean deSelect) {
		win.setAllSelected(deSelect);
	}

	/**
	 * true clears every check and false checks every row; both redraw the list.
	 */
	private void setAllSelected(boolean deSelect) {
		if (deSelect) {
			selection.uncheckAll();
			refreshList();
		} else {
			selection.checkAll();
			refreshList();
		}
	}

	/**
	 * Queues one transfer node per checked row, then starts them all at once. With nothing checked
	 * it shows the select tip and returns false. If a node can't be created it starts the rows
	 * queued so far, shows an error and returns false.
	 */
	final boolean startSelectedTransfers() {
		boolean result = false;

		// Nothing is queued unless at least one row is checked.
		int selectedCount = selection.getCheckedCount();

		if (selectedCount > 0) {
			// The index i addresses items, selection and receivedFiles, and also serves as the node
			// id, so those lists must stay aligned.
			for (int i = 0; i < items.size(); i++) {
				if (selection.isItemChecked(i)) {
					com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
							.get(i);
					// Null entries in receivedFiles are skipped without queuing anything.
					if (ft != null) {
						String url = ft.getUrl();
						long size = ft.getSize();
						Map map = (Map) items.get(i);
						String title = map.get("ItemTitle").toString();
						// The target file is the share base path plus the row title. pendingText
						// keeps the last queued target, which is the text showOpenFileDialog later
						// displays.
						pendingText = com.miradex.iPushApi.AppState
								.getShareState().getTime() + title;
						// The row index is the node id, which is how the later callbacks find
						// their row.
						Object node = transferManager.createNode(i, url,
								pendingText, size);
						// A created node gives state 1 and a null node gives -1.
						int nodeState = 1;
						if (node == null) {
							nodeState = -1;
						}
						// A created node calls markFailed on the file and setSucceeded on the row
						// state. confirmLeave later counts isFailed entries as active.
						if (nodeState == 1) {
							ft.markFailed();
							((com.miradex.iPushApi.ItemTaskState) itemTasks
									.get(i)).setSucceeded();
						}

						// Rows queued before the failure still start. Example: with rows 0, 2 and
						// 5 checked and no node for row 5, rows 0 and 2 run, row 5 does not, and
						// the method returns false.
						if (nodeState == -1) {
							transferManager.startPending();
							refreshList();
							com.miradex.iPushApi.FileUtils
									.showErrorDialog(this, getResources()
											.getString(R.string.download_failed_start));
							return result;
						}
					}
				}
			}
			// startPending is called once after the loop, so every queued node is started
			// together.
			transferManager.startPending();
			refreshList();
			result = true;
		} else {
			com.miradex.iPushApi.FileUtils
					.showErrorDialog(this,
							getResources().getString(R.string.user_select_tip));
		}
		return result;
	}

	/**
	 * Assumes the list adapter is an ItemAdapter. Every state change ends here to redraw the rows.
	 */
	final void refreshList() {
		((ItemAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Unlike showCompletedText, this leaves out the path.
	 */
	static void showStoppedText(msgWin win, int position, TextView view) {
		com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
				.get(position);
		view.setText(com.miradex.iPushApi.FileUtils.formatFileSize(ft.getSize())
				+ " " + ft.getMd5() + " "
				+ win.getResources().getString(R.string.download_stop));
	}

	// True when every task has either finished or stopped.
	static boolean allTasksEnded(msgWin win) {
		// An empty itemTasks returns true.
		for (Object task : win.itemTasks) {
			com.miradex.iPushApi.ItemTaskState state = (com.miradex.iPushApi.ItemTaskState) task;
			if (!state.isPaused() && !state.isCancelled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds the rows from receivedFiles in order. An empty receivedFiles leaves an empty list.
	 */
	private void loadItems() {
		// All three lists are cleared together so the row indices start again at 0, in step with
		// receivedFiles.
		items.clear();
		selection.clearItems();
		itemTasks.clear();
		Iterator iterator = com.miradex.iPushApi.AppState.receivedFiles
				.iterator();
		for (;;) {
			com.miradex.iPushApi.FileTask ft;

			if (!iterator.hasNext()) {
				return;
			}
			ft = (com.miradex.iPushApi.FileTask) iterator.next();
			addItem(ft);
		}

	}

	/**
	 * The message is pendingText, which is only set once a transfer has been queued.
	 */
	static void showOpenFileDialog(msgWin win) {
		AlertDialog.Builder builder = new AlertDialog.Builder(win);
		builder.setTitle(win.getResources().getString(R.string.title_download_open));
		builder.setMessage(win.pendingText);
		builder.setPositiveButton(win.getResources().getString(
				R.string.common_delete), new ConfirmDeleteListener(win));
		builder.setNegativeButton(win.getResources().getString(
				R.string.common_text_cancel), new CancelDeleteListener(win));
		builder.create();
		builder.show();
	}

	static void showOpenFolderDialog(msgWin win) {
		AlertDialog.Builder builder = new AlertDialog.Builder(win);
		builder.setTitle(win.getResources().getString(R.string.title_download_ok));
		builder.setMessage(win.getResources().getString(R.string.msg_download_path));
		builder.setPositiveButton(win.getResources().getString(
				R.string.common_delete), new ConfirmClearListener(win));
		builder.setNegativeButton(win.getResources().getString(
				R.string.common_text_cancel), new CancelClearListener(win));
		builder.create();
		builder.show();
	}

	/**
	 * The message is queued to the handler rather than handled inline, so its work runs on the
	 * handler's thread instead of the download callback's.
	 */
	static void postTaskEnded(msgWin win) {
		Message message = new Message();
		message.what = 0;
		win.handler.sendMessage(message);
	}

	// Leaves directly unless a transfer is still running; then asks first.
	static void confirmLeave(msgWin win) {
		// The loop stops at the first entry that is started or failed.
		boolean hasActive = false;
		Iterator iterator = com.miradex.iPushApi.AppState.receivedFiles.iterator();
		while (iterator.hasNext()) {
			com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) iterator.next();
			if (ft.isStarted() || ft.isFailed()) {
				hasActive = true;
				break;
			}
		}
		if (!hasActive) {
			win.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(win);
			builder.setMessage(win.getResources().getString(R.string.msg_back_alarm));
			builder.setPositiveButton(win.getResources().getString(
					R.string.common_delete), new ConfirmFinishListener(win));
			builder.setNegativeButton(win.getResources().getString(
					R.string.common_text_cancel), new CancelFinishListener(win));
			builder.create();
			builder.show();
		}
	}

	/**
	 * Deleting index i shifts later rows down, so i is stepped back to check the row now at i.
	 * Example: with rows 1 and 2 checked out of four, removing row 1 moves old row 2 into index 1.
	 * That row is then checked and removed at the same index.
	 */
	static void removeCheckedItems(msgWin win) {
		for (int i = 0; i < win.items.size(); i++) {
			if (win.selection.isItemChecked(i)) {
				// The same index is removed from receivedFiles, selection, itemTasks and items, so
				// all four stay aligned.
				com.miradex.iPushApi.AppState.receivedFiles.remove(i);
				win.selection.decrementChecked();
				win.selection.removeItem(i);
				win.itemTasks.remove(i);
				win.items.remove(i);
				i--;
			}
		}
		win.refreshList();
		// Removing the last row closes the window.
		if (win.items.size() == 0) {
			win.finish();
		}
	}

	static void confirmRemoveChecked(msgWin win) {
		// With no checked rows, only the select tip is shown and nothing is removed.
		if (win.selection.getCheckedCount() <= 0) {
			com.miradex.iPushApi.FileUtils.showErrorDialog(win, win
					.getResources().getString(R.string.user_select_tip));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(win);
			builder.setMessage(win.getResources().getString(R.string.msg_delect_request));
			builder.setPositiveButton(win.getResources().getString(
					R.string.common_delete), new ConfirmRemoveListener(win));
			builder.setNegativeButton(win.getResources().getString(
					R.string.common_text_cancel), new CancelRemoveListener(win));
			builder.create();
			builder.show();
		}
	}

	/**
	 * Opens LocalDirList at the share base path, with no push device id and the unknown file type.
	 */
	static void openDownloadFolder(msgWin win) {
		Intent intent = new Intent(win, LocalDirList.class);
		Bundle bundle = new Bundle();
		bundle.putString("PushDevID", null);
		bundle.putString("DirEnter", com.miradex.iPushApi.AppState
				.getShareState().getTime());
		bundle.putString("WinName", win.getResources().getString(R.string.myDownLoad));
		bundle.putInt("FileType",
				com.miradex.iPushApi.FileType.FileTypeUnknown.getValue());
		intent.putExtras(bundle);
		win.startActivity(intent);
	}

	/**
	 * Clearing all four callbacks keeps transfers that report late from reaching this finished
	 * activity.
	 */
	static void detachListeners(msgWin win) {
		win.transferManager.setCompleteListener(null);
		win.transferManager.setUpdateListener(null);
		win.transferManager.setErrorListener(null);
		win.transferManager.setProgressListener(null);
	}

	/**
	 * position counts through receivedFiles, so it matches the node id given to createNode. Only
	 * started entries are stopped.
	 */
	static void stopStartedTransfers(msgWin win) {
		// The counter advances for every entry, started or not, so it keeps matching the node ids.
		int position = 0;
		for (Object item : com.miradex.iPushApi.AppState.receivedFiles) {
			com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) item;
			if (ft.isStarted()) {
				win.transferManager.stopNode(position);
			}
			position++;
		}
	}

	@Override
	public final void onProgress(int pos) {
		// Rebuilds the target path as share base path plus row title, the same way
		// startSelectedTransfers built it, and hands it to insertMediaStore.
		Map map = (Map) items.get(pos);
		String title = map.get("ItemTitle").toString();
		String file = com.miradex.iPushApi.AppState.getShareState()
				.getTime()
				+ title;
		com.miradex.iPushApi.FileUtils.insertMediaStore(this, file);
	}

	/**
	 * Stores the reported value in the row's task state, then redraws. At 100 the file is marked
	 * complete, its task set paused and the window notified, whether or not the row is on screen.
	 */
	@Override
	public final void onUpdate(int value, int pos) {
		((com.miradex.iPushApi.ItemTaskState) itemTasks.get(pos))
				.setStateWithValue(value);
		// Any value of 100 or more counts as finished.
		if (value >= 100) {
			((com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
					.get(pos)).markComplete();
			((com.miradex.iPushApi.ItemTaskState) itemTasks.get(pos)).setPaused();
			postTaskEnded(this);
		}
		refreshList();
	}

	/**
	 * The row state is set failed and the file marked cancelled; a null file entry is only
	 * redrawn.
	 */
	@Override
	public final void onError(int pos, Exception e) {
		((com.miradex.iPushApi.ItemTaskState) itemTasks.get(pos)).setFailed();
		refreshList();
		com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
				.get(pos);
		if (ft != null) {
			ft.markCancelled();
		}
	}

	/**
	 * The row state is set cancelled and the file marked paused; a null file entry is only
	 * redrawn.
	 */
	@Override
	public final void onComplete(int pos) {
		((com.miradex.iPushApi.ItemTaskState) itemTasks.get(pos)).setCancelled();
		refreshList();
		com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
				.get(pos);
		if (ft != null) {
			ft.markPaused();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStats.trackCreate(this);

		setContentView(R.layout.fileprogress);

		// The launching intent must carry extras, because getExtras returns null otherwise.
		Bundle extras = getIntent().getExtras();
		this.taskType = extras.getInt("Task");
		this.notificationId = extras.getInt("notificationID");

		// messageWindowOpen stays true until onDestroy resets it.
		com.miradex.iPushApi.AppState.itemStore.clear();
		com.miradex.iPushApi.AppState.messageWindowOpen = true;
		transferManager = new DownloadManager(2);

		// All four callbacks are registered before any transfer can start, so no early report is
		// lost.
		transferManager.setProgressListener(this);
		transferManager.setUpdateListener(this);
		transferManager.setErrorListener(this);
		transferManager.setCompleteListener(this);

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
		// The lists are created before loadItems fills them and before the adapter receives them.
		items = new ArrayList();
		selection = new com.miradex.iPushApi.SelectionList();
		itemTasks = new ArrayList();
		loadItems();
		TextView titleView = (TextView) findViewById(R.id.text_title_textview);
		titleView.setText(this.getResources().getString(
				R.string.download_runing_msg));
		String[] indexList = { "ItemImage", "ItemTitle", "ItemInfo", "ItemBind" };
		int[] resIdList = { R.id.ItemImage, R.id.ItemTitle, R.id.ItemInfo,
				R.id.ItemBind };
		// The adapter shares this activity's selection and items objects, so check changes and
		// removals here show up in the list.
		adapter = new ItemAdapter(this, this, this.selection, this.items,
				indexList, resIdList);
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("action.ServerCall.receiveMsgID");
		registerReceiver(this.receiver, actionFilter);
		((RelativeLayout) findViewById(R.id.download_download_details)).setOnClickListener(
				new OpenTaskListListener(this));

		TextView deleteView = (TextView) findViewById(R.id.text_upload_selectall);
		TextView downloadView = (TextView) findViewById(R.id.text_upload_unselectall);
		TextView selectInfoText = (TextView) findViewById(R.id.select_info_text);
		selectInfoText.setVisibility(View.GONE);
		statusText = (TextView) findViewById(R.id.text_upload_status);
		String selectAllText = getResources().getString(R.string.select_all);
		SelectAllButtonListener removeListener = new SelectAllButtonListener(this);
		ClearSelectionListener downloadListener = new ClearSelectionListener(this);
		ToggleStatusListener toggleListener = new ToggleStatusListener(this, selectAllText);
		deleteView.setOnClickListener(removeListener);
		downloadView.setOnClickListener(downloadListener);
		statusText.setOnClickListener(toggleListener);

		setListAdapter(this.adapter);
		// For Task 1, every row is checked and started. The result of startSelectedTransfers is
		// not used.
		if (this.taskType == 1) {
			statusText.setText(R.string.download_continue);
			statusText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.status_bar_pause, 0, 0);
			setAllSelected(false);
			startSelectedTransfers();
		}
	}

	/**
	 * Stops the running transfers and detaches their callbacks, then empties the shared
	 * receivedFiles list, so anything else reading it afterwards sees no entries.
	 */
	@Override
	protected void onDestroy() {
		stopStartedTransfers(this);
		detachListeners(this);
		// This runs after stopStartedTransfers, which still needs the entries to find the started
		// nodes.
		com.miradex.iPushApi.AppState.receivedFiles.clear();
		com.miradex.iPushApi.AppState.messageWindowOpen = false;
		this.unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		// Three cases follow: a complete file opens from base path plus title, a started one asks
		// before acting, and any other is opened by type from its URL.
		com.miradex.iPushApi.FileTask ft = (com.miradex.iPushApi.FileTask) com.miradex.iPushApi.AppState.receivedFiles
				.get(position);

		if (ft != null) {

			Map map = (Map) items.get(position);
			String fileName = map.get("ItemTitle").toString();
			if (ft.isComplete()) {
				String file = com.miradex.iPushApi.AppState.getShareState()
						.getTime()
						+ fileName;
				com.miradex.iPushApi.FileUtils.openFile(this, file);
			} else if (ft.isStarted()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(
						R.string.send_dialog_cancel_tips));

				OnClickListener deleteListener = new ItemDeleteListener(this,
						position);
				OnClickListener cancelListener = new ItemCancelListener(this);
				builder.setPositiveButton(getResources().getString(
						R.string.common_delete), deleteListener);
				builder.setNegativeButton(getResources().getString(
						R.string.common_text_cancel), cancelListener);
				builder.create();
				builder.show();
				// markPaused runs as soon as the dialog is shown, before the user picks either
				// button.
				ft.markPaused();
			} else {
				com.miradex.iPushApi.FileUtils
						.openFileByType(this, fileName, ft.getUrl());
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
