/*
 * Shows the push history as a list with one row per action id, built from MsgDevDao records and
 * kept in the shared records list that the ActionListAdapter also displays. loadRecords reads
 * every stored row from last to first and folds adjacent rows with the same action id into one
 * DeviceListItem. It then toggles between the empty view and the list. refreshOnResume reloads
 * only when the DAO reports a change. Dialog and click listeners call back into the
 * package-private methods by list position to resend, delete, open, browse or describe a record,
 * and every database use is wrapped in open and close.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.miradex.iPushServer.DevNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity use to show the push history
 */
public class HistoricalRecordsView extends Activity {
    private android.widget.ListView listView;
    com.miradex.iPushServer.ChannelServer channelServer;
    com.miradex.iPushApi.PushItemCollector pushStats;
    /**
     * Holds String device ids; pushFileMore casts each entry to String and pushes the selected
     * record to each of them.
     */
    ArrayList selectedDevIds;
    private IntentFilter intentFilter;
    com.miradex.iPushApi.ActionListAdapter adapter;
    private android.widget.RelativeLayout emptyView;
    private com.miradex.iPushApi.ChannelServiceConnector channelConnector;
    boolean isEmpty;
    /**
     * One DeviceListItem per action id, newest query row first; the adapter holds this same list,
     * so it is cleared and refilled in place rather than replaced.
     */
    List records = null;
    com.miradex.iPushApi.MsgDevDao historyDb = null;
    /**
     * Index into records that pushFileMore resends; it must be a valid position when that method
     * runs.
     */
    int selectedIndex = 0;

    private BroadcastReceiver devListReceiver = new LockDevReceiver(this);

    /**
     * Action id of the item currently being built in loadRecords; reset to -1 so the first row
     * starts a new item.
     */
    private long lastActionId = -1;

    /**
     * Turns a stored download state code into its display text; any code outside the four known
     * states yields a single space, so the note is never null.
     */
    private String getDownloadStateText(int state) {
        if (state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_CANNEL.getCode()) {
            return getResources().getString(R.string.push_dl_laid);
        } else if (state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_FAIL.getCode()) {
            return getResources().getString(R.string.push_download_fail);
        } else if (state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_OK.getCode()) {
            return getResources().getString(R.string.push_download_ok);
        } else if (state == com.miradex.iPushApi.PushState.STATE_DOWNLOAD_NONE.getCode()) {
            // A record still in the none state is shown with the in-progress text.
            return getResources().getString(R.string.push_download_doing);
        } else {
            return " ";
        }
    }

    /**
     * show the emptyView and listView depending on isEmpty flag
     */
    final void updateEmptyView() {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show the operation menu of a record
     */
    void showItemMenu(int position) {
        // The listener gets the record position here, and the index chosen in the dialog follows
        // the order of the items array below.
        HistoricalRecordsOptionListener listener = new HistoricalRecordsOptionListener(this, position);
        String[] items = {getResources().getString(R.string.push_send), getResources().getString(R.string.delect),
                getResources().getString(R.string.title_save_dir), getResources().getString(R.string.file_attribute),
                getResources().getString(R.string.menu_back)};
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.OperatingMenu)).setItems(items, listener).show();
    }

    void openFileClassification(String whichItem) {
        Intent intent = new Intent(this, FileClassification.class);
        Bundle bundle = new Bundle();
        // A null device id is passed on purpose in this extra, as in the other launchers here, so
        // the target screen opens without a preset device.
        bundle.putString("PushDevID", null);
        bundle.putString("WhichItem", whichItem);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * load the history records from db
     */
    final void loadRecords() {
        // Clears rather than replaces the list so the adapter keeps seeing the same instance.
        records.clear();
        lastActionId = -1;
        historyDb.open();

        int downloadCode = com.miradex.iPushApi.Direction.DIR_RECVIED.getCode();
        Cursor cursor = historyDb.queryAll();
        // A null or empty cursor sets isEmpty, so the empty view is shown.
        if (cursor != null && cursor.getCount() > 0) {
            isEmpty = false;
            // 从最后一条记录向前遍历
            cursor.moveToLast();
            int rowInAction = 0;
            int itemIndex = 0;

            // Rows of one action must be adjacent in the query result; otherwise one action yields
            // several items. For example, rows read as A, A, B give two items, A then B.
            while (!cursor.isBeforeFirst()) {
                // Column 1 is the action id; the columns read below are 6 for the file name, 5 for
                // the address, 3 for the time, 4 for the direction, 8 for the save path, 9 for the
                // state, 10 for the total length and 11 for the file count.
                long actionId = cursor.getLong(1);
                if (lastActionId != actionId) {
                    lastActionId = actionId;
                    com.miradex.iPushApi.DeviceListItem deviceListItem = new com.miradex.iPushApi.DeviceListItem();
                    deviceListItem.setId(actionId);
                    String fileName = cursor.getString(6);
                    deviceListItem.setIconRes(com.miradex.iPushApi.FileUtils.getFileIconRes(this, fileName));
                    String address = cursor.getString(5);
                    deviceListItem.setName(fileName);
                    deviceListItem.setAddress(address);
                    deviceListItem.setTime(cursor.getString(3));
                    // The file count stored on the first row read for the action is used for the
                    // whole group.
                    int total = cursor.getInt(11);
                    deviceListItem.setFileCount(total);
                    int direction = cursor.getInt(4);
                    deviceListItem.setSavePath(cursor.getString(8));
                    long totalLength = cursor.getLong(10);
                    // A stored length of zero falls back to the size of the file at the save path.
                    if (totalLength == 0) {
                        totalLength = com.miradex.iPushApi.FileUtils.getFileSize(deviceListItem.getSavePath());
                    }
                    String formatFileSize = com.miradex.iPushApi.FileUtils.formatFileSize(totalLength);
                    deviceListItem.setSummary(formatFileSize);
                    int downState = cursor.getInt(9);
                    deviceListItem.setDirection(direction);

                    // Received and sent rows differ in layout, icon and note text, and in which
                    // success code keeps the item marked as new.
                    if (direction == downloadCode) {
                        deviceListItem.setLayoutId(R.layout.receive_item_layout);
                        // 接收图标
                        deviceListItem.setBackgroundRes(R.drawable.bell_receive);
                        deviceListItem.setNote(getDownloadStateText(downState));
                        // A received item stays new only while its download state is OK; anything
                        // else clears it, which also stops openRecord from opening the file
                        // directly.
                        if (downState != com.miradex.iPushApi.PushState.STATE_DOWNLOAD_OK.getCode()) {
                            deviceListItem.clearNew();
                        }
                    } else {
                        deviceListItem.setLayoutId(R.layout.invite_item_layout);
                        deviceListItem.setBackgroundRes(R.drawable.bell_send);
                        String note = getResources().getString(R.string.push_send) +
                                com.miradex.iPushApi.FileUtils.getResultMessage(this, downState);
                        deviceListItem.setNote(note);
                        if (downState != com.miradex.iPushApi.ChannelResultCode.ResultCodeOk.getCode()) {
                            deviceListItem.clearNew();
                        }
                    }
                    records.add(deviceListItem);
                    // rowInAction becomes 2 after the increment at the loop end, so the next row
                    // of the same action is recognised as the second one.
                    itemIndex = records.size() - 1;
                    rowInAction = 1;
                } else {
                    // Only the second row of an action supplies the description, which is that
                    // row's file name; third and later rows leave it unchanged.
                    if (rowInAction == 2) {
                        ((com.miradex.iPushApi.DeviceListItem) records.get(itemIndex)).setDescription(cursor.getString(6));
                    }

                    // Later rows can only downgrade the item: the first non-OK row clears isNew
                    // and replaces the note, and after that the note no longer changes.
                    int downState = cursor.getInt(9);
                    int direction = cursor.getInt(4);
                    if (direction == downloadCode) {
                        if (downState != com.miradex.iPushApi.PushState.STATE_DOWNLOAD_OK.getCode()) {
                            com.miradex.iPushApi.DeviceListItem item = (com.miradex.iPushApi.DeviceListItem) records.get(itemIndex);
                            if (item.isNew()) {
                                item.clearNew();
                                item.setNote(getDownloadStateText(downState));
                            }
                        }
                    } else {
                        // 发送的信息
                        if (downState != com.miradex.iPushApi.ChannelResultCode.ResultCodeOk.getCode()) {
                            com.miradex.iPushApi.DeviceListItem item = (com.miradex.iPushApi.DeviceListItem) records.get(itemIndex);
                            if (item.isNew()) {
                                item.clearNew();
                                String note = getResources().getString(R.string.push_send) + com.miradex.iPushApi.FileUtils.getResultMessage(this, downState);
                                item.setNote(note);
                            }
                        }
                    }
                }
                // Walking backwards ends when the cursor passes the first row, which ends the
                // while loop.
                cursor.moveToPrevious();
                rowInAction++;
            }
        } else {
            isEmpty = true;
        }
        // The cursor is closed on both the empty and non-empty paths before the database is
        // closed.
        if (cursor != null) {
            cursor.close();
        }
        historyDb.close();
        // Called last so the visibility matches the isEmpty value just computed.
        updateEmptyView();
    }

    /**
     * push the files of the selected record to the selected devices
     */
    void pushFileMore() {
        // Progress dialog and groups are built before the query, but the dialog is shown only if
        // the record still has rows.
        com.miradex.iPushApi.DevicePushList groups = new com.miradex.iPushApi.DevicePushList();
        // Collected statistics start fresh on each resend and are sent once, after the dialog is
        // shown.
        pushStats.clearItems();
        MediaProgressDialog monitor = new MediaProgressDialog(this, groups);
        historyDb.open();
        // Resends the record at selectedIndex, looking up all rows stored under its action id.
        long actionId = ((com.miradex.iPushApi.DeviceListItem) records.get(selectedIndex)).getId();
        Cursor cursor = historyDb.queryByActionId(actionId);
        if (cursor != null && cursor.getCount() != 0) {
            // The row count is passed to every pushFileByName call as the total number of files in
            // the batch.
            int count = cursor.getCount();
            boolean typesAdded = false;
            for (int i = 0; i < selectedDevIds.size(); i++) {
                String devId = (String) selectedDevIds.get(i);
                // Every selected id is added as a destination, even one that findDevice cannot
                // resolve and that gets no push group.
                pushStats.addDestItem(devId);
                DevNode node = com.miradex.iPushApi.AppState.findDevice(devId);
                if (node != null) {
                    com.miradex.iPushApi.DevicePushStatus group = new com.miradex.iPushApi.DevicePushStatus(node);
                    // The cursor is rewound for each device because the previous device's loop
                    // left it after the last row.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String name = cursor.getString(6);
                        String path = cursor.getString(8);
                        int fileType = com.miradex.iPushApi.FileUtils.getFileTypeCode(this, path);
                        int channel = com.miradex.iPushApi.NetChannelType.NETChannelLan.getCode();
                        // Each file is pushed over the LAN channel type; a returned session id of
                        // 0 is treated as failure, logged and not added to the group.
                        long sessionId = channelServer.getDevChannel().pushFileByName(channel, devId, path, fileType, name, 1, count);
                        if (sessionId != 0L) {
                            group.addRecord(Long.valueOf(sessionId), name, path, 0L);
                        } else {
                            Log.e("PushFileMore", "SessionID=" + sessionId);
                        }
                        // File types are collected on the first online device only, so each
                        // file's type is counted once however many devices are chosen.
                        if (!typesAdded) {
                            pushStats.addFileItem(fileType);
                        }
                        cursor.moveToNext();
                    }
                    // Set after the first device that resolves, so later devices do not add file
                    // types again.
                    typesAdded = true;
                    // A device whose pushes all failed is left out of the progress dialog.
                    if (group.getRecordCount() > 0) {
                        groups.addDevice(group);
                    } else {
                        Log.e("PushFileMore", "mSessionGroup = 0");
                    }
                }
            }
            cursor.close();
            historyDb.close();
            // The dismiss listener is set before show so the dialog's closing is always reported
            // to this activity.
            monitor.setOnDismissListener(new HistoricalRecordsDismissListener(this));
            monitor.show();
            pushStats.sendItems();
            return;
        }
        // Reached when the cursor is null or empty: nothing is pushed and no dialog appears.
        if (cursor != null) {
            cursor.close();
        }
        historyDb.close();
    }

    /**
     * open a single file directly, otherwise show the record details
     */
    void openRecord(int position) {
        com.miradex.iPushApi.DeviceListItem item = (com.miradex.iPushApi.DeviceListItem) records.get(position);
        if (item != null) {
            // A record of at most one file still marked new opens that file directly; failed or
            // multi-file records open the details screen instead.
            if (item.getFileCount() <= 1 && item.isNew()) {
                com.miradex.iPushApi.FileUtils.openFile(this, item.getSavePath());
            } else {
                String title = item.getDirection() == com.miradex.iPushApi.Direction.DIR_RECVIED.getCode()
                        ? getResources().getString(R.string.title_receive)
                        : getResources().getString(R.string.title_push);
                long actionId = item.getId();
                Intent intent = new Intent(this, HrecordDetailsView.class);
                Bundle bundle = new Bundle();
                // The info text formats the peer address and the file count with the receive or
                // send string, chosen by the same direction test as the title.
                String info = item.getDirection() == com.miradex.iPushApi.Direction.DIR_RECVIED.getCode()
                        ? String.format(getResources().getString(R.string.MsgRcvFile), item.getAddress(), Integer.valueOf(item.getFileCount()))
                        : String.format(getResources().getString(R.string.MsgSendFile), item.getAddress(), Integer.valueOf(item.getFileCount()));
                String time = item.getTime();
                // The details screen receives the action id to query its rows, plus the title,
                // info and time texts shown above them.
                bundle.putLong("ActionID", actionId);
                bundle.putString("Title", title);
                bundle.putString("Info", info);
                bundle.putString("Time", time);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void showExitDialog() {
        (new ExitHelper(this)).showQuitDialog();
    }

    void showHintToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_no_device), Toast.LENGTH_SHORT).show();
    }

    void deleteRecord(int position) {
        // Deleting goes by action id, so every database row of the record is removed, not only the
        // first one.
        long actionId = ((com.miradex.iPushApi.DeviceListItem) records.get(position)).getId();
        historyDb.open();
        historyDb.deleteByActionId(actionId);
        historyDb.close();
        for (com.miradex.iPushApi.DeviceListItem item : (List<com.miradex.iPushApi.DeviceListItem>) records) {
            if (item.getId() == actionId) {
                // The break is required: removing inside the for-each loop and continuing would
                // throw a ConcurrentModificationException.
                records.remove(item);
                break;
            }
        }
        // Only the switch to empty is handled here; deleting never needs to show the list again.
        if (records.size() == 0) {
            isEmpty = true;
            updateEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    final void refreshOnResume() {
        // The flag is reset before reloading so that a change made during the reload is not lost.
        if (historyDb.isChanged()) {
            historyDb.resetChanged();
            loadRecords();
            adapter.notifyDataSetChanged();
        }
    }

    void showPushMenu() {
        String title = getResources().getString(R.string.app_name);
        String firstText = getResources().getString(R.string.fileitem_pic);
        String secondText = getResources().getString(R.string.fileitem_video);
        String thirdText = getResources().getString(R.string.fileitem_music);
        // The listener receives the picture, music and video texts, in that order.
        HistoricalRecordsMenuListener listener = new HistoricalRecordsMenuListener(this, firstText, thirdText, secondText);
        String[] items = {getResources().getString(R.string.title_pic), getResources().getString(R.string.title_app),
                getResources().getString(R.string.title_music), getResources().getString(R.string.title_video),
                getResources().getString(R.string.title_SD), getResources().getString(R.string.menu_back)};
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    void openShareApp() {
        Intent intent = new Intent(this, ShareAppWin.class);
        Bundle bundle = new Bundle();
        bundle.putString("PushDevID", null);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    void confirmDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.msg_delect_request));
        // The delete listener carries the position, so the record is looked up only when the user
        // confirms.
        builder.setPositiveButton(getResources().getString(R.string.OK), new HistoricalRecordsDeleteListener(this, position));
        builder.setNegativeButton(getResources().getString(R.string.no), new CancelDialogListener(this));
        builder.create();
        builder.show();
    }

    void openLocalDir() {
        Intent intent = new Intent(this, LocalDirList.class);
        Bundle bundle = new Bundle();
        String sdPath = com.miradex.iPushApi.FileUtils.getExternalStorageDir();
        // A null external storage path shows an error toast, and no activity is started.
        if (sdPath == null) {
            com.miradex.iPushApi.FileUtils.showToast(this, getResources().getString(R.string.ErrSD));
        } else {
            bundle.putString("PushDevID", null);
            bundle.putString("DirEnter", sdPath);
            bundle.putString("WinName", getResources().getString(R.string.title_SD));
            bundle.putInt("FileType", com.miradex.iPushApi.FileType.FileTypeUnknown.getCode());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * open the directory holding the files of a record
     */
    void openRecordDir(int position) {
        com.miradex.iPushApi.DeviceListItem item = (com.miradex.iPushApi.DeviceListItem) records.get(position);
        if (item != null) {
            // Received records open a fixed download folder, taken from getShareState().getTime(),
            // instead of the record's own path.
            if (item.getDirection() == com.miradex.iPushApi.Direction.DIR_RECVIED.getCode()) {
                Intent intent = new Intent(this, LocalDirList.class);
                Bundle bundle = new Bundle();
                bundle.putString("PushDevID", null);
                bundle.putString("DirEnter", com.miradex.iPushApi.AppState.getShareState().getTime());
                bundle.putString("WinName", getResources().getString(R.string.myDownLoad));
                bundle.putInt("FileType", com.miradex.iPushApi.FileType.FileTypeUnknown.getCode());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                String path = item.getSavePath();
                Intent intent = new Intent(this, LocalDirList.class);
                Bundle bundle = new Bundle();
                // Sent records open the parent directory of the saved file, titled with that
                // directory's name.
                String dir = com.miradex.iPushApi.FileUtils.getParentPath(path);
                bundle.putString("PushDevID", null);
                bundle.putString("DirEnter", dir);
                bundle.putString("WinName", com.miradex.iPushApi.FileUtils.getFileName(dir));
                bundle.putInt("FileType", com.miradex.iPushApi.FileType.FileTypeUnknown.getCode());
                intent.putExtras(bundle);
                // A failed launch is only logged, so a bad path cannot crash the history screen.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("gotoOtherDir", "ERR:" + e.toString());
                }
            }
        }
    }

    /**
     * The flag tells the dialog whether the item holds more than one file.
     */
    void showRecordInfo(int position) {
        com.miradex.iPushApi.DeviceListItem item = (com.miradex.iPushApi.DeviceListItem) records.get(position);
        (item.getFileCount() > 1 ? new FileInfoDialog(this, item, true) : new FileInfoDialog(this, item, false)).show();
    }

    void selectDevices() {
        Intent intent = new Intent(this, PushWin.class);
        Bundle bundle = new Bundle();
        // Opens the device picker with push type 4; its result comes back to this activity under
        // request code 200.
        bundle.putInt("PushType", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    void clearHistory() {
        historyDb.open();
        historyDb.deleteAll();
        historyDb.close();
        loadRecords();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historical_records_layout);
        // Called with this activity here, in onPause and in onResume.
        com.a.a.a.d(this);
        channelConnector = new com.miradex.iPushApi.ChannelServiceConnector(getApplicationContext());
        // The listener gets this activity and a zero byte argument; the connector is unbound again
        // in onDestroy.
        channelConnector.setListener(new HistoricalRecordsServerListener(this, (byte) 0));
        pushStats = new com.miradex.iPushApi.PushItemCollector(this);
        selectedDevIds = new ArrayList();
        isEmpty = true;

        emptyView = (android.widget.RelativeLayout) findViewById(R.id.empty_view);
        listView = (android.widget.ListView) findViewById(R.id.listview);
        records = new ArrayList();
        historyDb = new com.miradex.iPushApi.MsgDevDao(this);
        // records, historyDb, emptyView and listView must all exist before this call, because
        // loadRecords fills the list and updates both views.
        loadRecords();

        intentFilter = new IntentFilter();
        intentFilter.addAction("action.PushWin.DevList");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(devListReceiver, intentFilter);

        // The adapter is built after the first load and is handed the same records list that later
        // reloads refill.
        adapter = new com.miradex.iPushApi.ActionListAdapter(this, records, listView);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        ((Button) findViewById(R.id.title_bar_right_btn)).setOnClickListener(
                new HistoryClickListener(this)
                );
        listView.setOnItemLongClickListener(new HistoricalRecordsLongClickListener(this));
        listView.setOnItemClickListener(new HistoricalRecordsItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 clears the history and id 1 exits; onOptionsItemSelected relies on these ids.
        menu.add(0, 0, 0, getResources().getString(R.string.clear_history))
                .setIcon(R.drawable.menu_setting_icon);
        menu.add(1, 1, 0, getResources().getString(R.string.application_exit))
                .setIcon(R.drawable.menu_quit_icon);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(devListReceiver);
        channelConnector.unbindChannelService();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and asks for confirmation to quit instead of closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            case 0:
                // The history is cleared only after the user confirms in this dialog.
                AlertDialog.Builder clearDialog = new AlertDialog.Builder(this);
                clearDialog.setMessage(getResources().getString(R.string.clear_history_record));
                clearDialog.setPositiveButton(getResources().getString(R.string.OK),
                        new ConfirmDialogListener(this));
                clearDialog.setNegativeButton(getResources().getString(R.string.no),
                        new EmptyDialogListener(this));
                clearDialog.create();
                clearDialog.show();
                break;
            case 1:

                showExitDialog();
                break;
        }

        // Returns true for every item, including ids it does not handle.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.a.b(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs before the call below, so the list is current whenever the screen
        // returns to the front.
        refreshOnResume();
        com.a.a.a.c(this);
    }
}
