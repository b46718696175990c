/*
 * Exercises the screens that pick peer devices, push a shared file or installed apps, and handle
 * files that peers push to this device. setUp starts MyDevice with peers pc1 and pc2; startDevice,
 * layout and the other package-level helpers are also used by HistoryTest. Work queued on the main
 * looper is run with Host.idle(), while app pushes, log uploads and downloads are awaited by
 * waitFor, which polls against wall-clock time. The device picker never delivers its own result:
 * pickAll builds PushWin from the captured request and feeds its result code and intent back to
 * the caller.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.FileTask;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.PushFileRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/** Picking devices, pushing shared files and apps, and files pushed to this device, over the LAN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Root folder of the peers; a peer's outbox holds files it pushes to this device and its inbox
     * receives this device's pushes.
     */
    private File peers;
    /**
     * MyDevice from startDevice; messageDialog refreshes its channel and reads the activities it
     * starts.
     */
    private MyDevice device;

    @Before
    public void setUp() throws Exception {
        peers = Host.peers();
        // Two empty peers; tests add outbox files or a third peer as they need.
        Host.peer(peers, "pc1");
        Host.peer(peers, "pc2");
        device = startDevice();
    }

    /** A fresh app on a host with Wi-Fi, an SD card and two installed apps: MyDevice started, the peers online. */
    static MyDevice startDevice() throws Exception {
        // Static AppState outlives a single test, so it and the details-open flag are reset before
        // anything starts.
        AppState.clearAll();
        AppState.recordDetailsOpen = false;
        Host.server();
        Host.storage();
        Host.wifi(true);
        // Two apps for ShareAppWin to list; installed before the services start.
        install("com.ex.maps", "Maps");
        install("com.ex.notes", "Notes");
        Host.startServices();
        MyDevice device = Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup().get();
        // Lets work MyDevice queued during setup finish before the test reads devices or records.
        Host.idle();
        return device;
    }

    private PushWin pushWin(int type) {
        // PushType picks the mode: 3 hands the choice back as an activity result, 4 broadcasts it.
        PushWin win = Robolectric.buildActivity(PushWin.class, new Intent().putExtra("PushType", type)).setup().get();
        Host.idle();
        return win;
    }

    private static void clickRow(ListView list, int position) {
        // Uses the position as the row id as well.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** PushWin: devices listed, toggled one by one and all, refreshed, the choice handed back (type 3). */
    @Test
    public void pushWinPicksDevices() {
        PushWin win = pushWin(3);
        ListView list = win.getListView();
        assertEquals(2, list.getCount());
        assertEquals("pc1", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        View bar = win.findViewById(R.id.push_bottomBar);
        TextView all = win.findViewById(R.id.push_actionBtn);

        // The bottom bar shows while any device is checked: row 0 checks pc1, ImgSelect on row 1
        // checks pc2, row 0 again unchecks pc1 while pc2 keeps the bar, and rlButton on row 1
        // unchecks pc2.
        clickRow(list, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.getChildAt(1).findViewById(R.id.ImgSelect).performClick();
        clickRow(list, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.getChildAt(1).findViewById(R.id.rlButton).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        // The header button alternates select all and cancel, and its text names the action it
        // will take next.
        all.performClick();
        assertEquals(win.getString(R.string.menu_cannel), all.getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        all.performClick();
        assertEquals(win.getString(R.string.menu_select_all), all.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
        all.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The fourth click cancels, leaving nothing checked.
        all.performClick();

        // pc1 is checked before the refresh; pc3 joining gives three rows and the check survives,
        // so the bar stays visible.
        clickRow(list, 0);
        Host.peer(peers, "pc3");
        win.findViewById(R.id.push_refreshBtn).performClick();
        assertEquals(win.getString(R.string.refresh), ShadowToast.getTextOfLatestToast());
        Host.idle();
        assertEquals(3, list.getCount());
        assertEquals(View.VISIBLE, bar.getVisibility());

        clickRow(list, 2);
        // Pushing with pc1 and pc3 checked finishes with RESULT_OK and LockDevList in list order,
        // pc1 then pc3.
        win.findViewById(R.id.push_pushBtn).performClick();
        ShadowActivity shadow = Shadows.shadowOf(win);
        assertTrue(win.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("pc1", "pc3"), shadow.getResultIntent().getStringArrayListExtra("LockDevList"));
    }

    /** PushWin type 4 broadcasts the choice; a long press picks one device at once. */
    @Test
    public void pushWinBroadcastsAndLongPress() {
        // Type 4 finishes and broadcasts its choice; lastDevList reads the newest such broadcast.
        PushWin win = pushWin(4);
        clickRow(win.getListView(), 1);
        win.findViewById(R.id.push_pushBtn).performClick();
        assertTrue(win.isFinishing());
        assertEquals(Arrays.asList("pc2"), lastDevList());

        win = pushWin(4);
        // A long press, here given no view, picks that row's device alone and finishes at once, in
        // mode 4 and mode 3 alike.
        win.getListView().getOnItemLongClickListener().onItemLongClick(win.getListView(), null, 0, 0);
        assertTrue(win.isFinishing());
        assertEquals(Arrays.asList("pc1"), lastDevList());

        win = pushWin(3);
        win.getListView().getOnItemLongClickListener().onItemLongClick(win.getListView(), null, 1, 1);
        assertTrue(win.isFinishing());
        assertEquals(Arrays.asList("pc2"), Shadows.shadowOf(win).getResultIntent().getStringArrayListExtra("LockDevList"));

        for (String peer : new String[] {"pc1", "pc2"}) {
            // Moving both peer folders out of peers and refreshing leaves no device online, so
            // PushWin shows its empty layout, whose OK opens NearDev with DevsDetails set.
            assertTrue(new File(peers, peer).renameTo(new File(peers.getParentFile(), peers.getName() + "-" + peer)));
        }
        device.channelServer.getDevChannel().refresh(100);
        Host.idle();
        win = pushWin(3);
        assertEquals(View.VISIBLE, win.findViewById(R.id.push_emptyLayout).getVisibility());
        assertEquals(View.GONE, win.findViewById(R.id.push_listLayout).getVisibility());
        win.findViewById(R.id.btn_push_ok).performClick();
        Intent near = Shadows.shadowOf(win).getNextStartedActivity();
        assertEquals(NearDev.class.getName(), near.getComponent().getClassName());
        assertTrue(near.getBooleanExtra("DevsDetails", false));
        win.findViewById(R.id.TitBtnBack).performClick();
        assertTrue(win.isFinishing());
    }

    /** SharePushWin: a file shared through ThirdCall, previewed, pushed with progress; no device picked. */
    @Test
    public void sharePushWinPushesSharedFile() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The image enters through ThirdCall as an ACTION_SEND; the next activity it starts is
        // SharePushWin, built from that same intent.
        Activity call = Robolectric.buildActivity(ThirdCall.class, new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))).setup().get();
        Intent next = Shadows.shadowOf(call).getNextStartedActivity();
        SharePushWin share = Robolectric.buildActivity(SharePushWin.class, next).setup().get();
        Host.idle();
        assertEquals("photo.jpg", ((TextView) share.findViewById(R.id.fileNameTxt)).getText().toString());

        share.findViewById(R.id.sharePushBtn).performClick();
        pickAll(share);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // idle runs the push: the bar reaches 100 and both inboxes hold photo.jpg, pc1's copy byte
        // for byte.
        Host.idle();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialogProgressBar)).getProgress());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(peers, "pc1/inbox/photo.jpg").toPath()));
        assertTrue(new File(peers, "pc2/inbox/photo.jpg").isFile());

        // A result with an empty LockDevList shows msg_no_device instead of pushing.
        Shadows.shadowOf(share).receiveResult(new Intent(share, PushWin.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("LockDevList", new ArrayList<String>()));
        assertEquals(share.getString(R.string.msg_no_device), ShadowToast.getTextOfLatestToast());
    }

    /** ShareAppWin: installed apps listed, selected, pushed as APKs to chosen devices with progress; the push log uploaded. */
    @Test
    public void shareAppWinPushesApps() throws Exception {
        // A null PushDevID gives no target device, so install asks for devices through PushWin.
        ShareAppWin win = shareAppWin(new Intent().putExtra("PushDevID", (String) null));
        ListView list = win.getListView();
        View maps = row(list, "Maps");
        assertNotNull(row(list, "Notes"));
        View bar = win.findViewById(R.id.topLayout);
        // checkThumb toggles one app and the header bar shows while any is checked; header_action
        // then checks every row and, clicked again, clears them all.
        maps.findViewById(R.id.checkThumb).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        TextView all = win.findViewById(R.id.header_action);
        all.performClick();
        assertEquals(win.getString(R.string.menu_cannel), all.getText().toString());
        assertEquals(list.getCount(), win.selection.getCheckedCount());
        all.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // Maps is checked through checkThumb and Notes through checkLayer, both of which toggle
        // the check.
        maps.findViewById(R.id.checkThumb).performClick();
        row(list, "Notes").findViewById(R.id.checkLayer).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        win.findViewById(R.id.header_install).performClick();
        pickAll(win);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Both devices from pickAll are in the push job.
        assertEquals(2, win.pushJob.getDevices().size());
        // allSent becomes true once every file record of every device has a nonzero id; a single
        // idle afterwards delivers the queued progress, bringing the bar to 100.
        waitFor(() -> allSent(win), false);
        Host.idle();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialogProgressBar)).getProgress());
        for (String peer : new String[] {"pc1", "pc2"}) {
            // install wrote each APK as its package name's bytes, so matching content shows the
            // right file reached each peer.
            assertArrayEquals("com.ex.maps".getBytes(), Files.readAllBytes(new File(peers, peer + "/inbox/Maps.apk").toPath()));
            assertTrue(new File(peers, peer + "/inbox/Notes.apk").isFile());
        }
        // Two server log entries with a com.ex. package name, one per app, must appear; they are
        // polled for.
        waitFor(() -> Host.server().getLogs().stream().filter(l -> l.contains("<pname>com.ex.")).count() == 2);
    }

    /** ShareAppWin: an app's menu pushes it at once, sends it by Bluetooth, shares, starts and uninstalls it. */
    @Test
    public void shareAppWinAppMenu() throws Exception {
        // Registers a launcher activity for com.ex.maps so the start entry has an activity to
        // resolve.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.ex.maps");
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.ex.maps";
        main.activityInfo.name = "com.ex.maps.Main";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, main);
        ShareAppWin win = shareAppWin(new Intent().putExtra("PushDevID", (String) null));
        ShadowActivity shadow = Shadows.shadowOf(win);
        // The file install wrote for Maps; the Bluetooth and share intents must carry its path.
        String apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "com.ex.maps.apk").getPath();

        // Entry 0 pushes the app at once through the picker, then its push is logged on the
        // server.
        appMenu(win, "Maps", 0);
        pickAll(win);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.idle();
        assertTrue(new File(peers, "pc1/inbox/Maps.apk").isFile());
        assertTrue(new File(peers, "pc2/inbox/Maps.apk").isFile());
        waitFor(() -> Host.server().getLogs().stream().anyMatch(l -> l.contains("<pname>com.ex.maps")));

        // Entry 1 sends the APK to the Bluetooth package, entry 2 wraps a send in a chooser, entry
        // 3 launches the app.
        appMenu(win, "Maps", 1);
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("com.android.bluetooth", sent.getComponent().getPackageName());
        assertEquals(apk, ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        appMenu(win, "Maps", 2);
        sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertEquals(apk, ((Uri) ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        appMenu(win, "Maps", 3);
        assertEquals("com.ex.maps", shadow.getNextStartedActivity().getComponent().getPackageName());

        // Entry 4 requests an uninstall; removing the package and broadcasting
        // ACTION_PACKAGE_REMOVED shrinks both the list and the selection by one.
        appMenu(win, "Maps", 4);
        sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, sent.getAction());
        assertEquals("package:com.ex.maps", sent.getDataString());
        int rows = win.getListView().getCount();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.ex.maps");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ex.maps")));
        Host.idle();
        assertEquals(rows - 1, win.getListView().getCount());
        assertEquals(rows - 1, win.selection.getItemCount());

        // Installing Clock and broadcasting ACTION_PACKAGE_ADDED appends it as the last row,
        // restoring the count.
        install("com.ex.clock", "Clock");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ex.clock")));
        Host.idle();
        assertEquals(rows, win.getListView().getCount());
        assertEquals("Clock", ((HashMap) win.appItems.get(rows - 1)).get("ItemTitle"));
    }

    /** ShareAppWin: search lists matching apps and saves a suggestion; no match shows a dialog whose OK closes the screen. */
    @Test
    public void shareAppWinSearch() throws Exception {
        ShareAppWin win = shareAppWin(new Intent().putExtra("PushDevID", (String) null));
        // " MAP", with a leading space and capitals, still matches Maps alone, so the search
        // ignores case and that space.
        ShareAppWin found = Robolectric.buildActivity(ShareAppWin.class, new Intent(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, " MAP")).setup().get();
        assertEquals(1, found.getListView().getCount());
        assertEquals("Maps", ((HashMap) found.appItems.get(0)).get("ItemTitle"));
        Uri suggestions = Uri.parse("content://com.miradex.iPushUi.SearchSuggestionAppProvider/suggestions");
        // The saved suggestion is the app title Maps, read back through the provider once it is
        // written.
        waitFor(() -> {
            try (Cursor c = found.getContentResolver().query(suggestions, null, null, null, null)) {
                return c != null && c.moveToFirst() && "Maps".equals(c.getString(c.getColumnIndex("query")));
            }
        });

        // what is pushed from the results is what is logged
        int logs = Host.server().getLogs().size();
        // logs was counted before this push, so skip(logs) looks only at new entries: Notes is
        // logged and Maps is not.
        ShareAppWin notes = Robolectric.buildActivity(ShareAppWin.class, new Intent(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, "note")).setup().get();
        // A screen built directly needs its own layout pass before row() can find views;
        // shareAppWin does that for the others.
        layout(notes.getListView());
        row(notes.getListView(), "Notes").findViewById(R.id.checkThumb).performClick();
        notes.findViewById(R.id.header_install).performClick();
        pickAll(notes);
        waitFor(() -> Host.server().getLogs().stream().skip(logs).anyMatch(l -> l.contains("<pname>com.ex.notes")));
        assertFalse(Host.server().getLogs().stream().skip(logs).anyMatch(l -> l.contains("<pname>com.ex.maps")));

        // zzz matches nothing: a non-cancelable dialog naming the query appears, and OK finishes
        // the screen.
        ShareAppWin none = Robolectric.buildActivity(ShareAppWin.class, new Intent(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, "zzz")).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(none.getString(R.string.msg_no_searchapp, "zzz"), Shadows.shadowOf(dialog).getMessage().toString());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(none.isFinishing());
    }

    /** ShareAppWin opened for one device pushes the checked apps to it; a device gone shows its name. */
    @Test
    public void shareAppWinTargetDevice() throws Exception {
        // PushDevID pc2 pushes straight to that device with no picker, so pc1 receives nothing.
        ShareAppWin win = shareAppWin(new Intent().putExtra("PushDevID", "pc2"));
        row(win.getListView(), "Notes").findViewById(R.id.checkThumb).performClick();
        win.findViewById(R.id.header_install).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> allSent(win), false);
        assertTrue(new File(peers, "pc2/inbox/Notes.apk").isFile());
        assertFalse(new File(peers, "pc1/inbox/Notes.apk").exists());

        // For an id no device has, the toast names AppState.selectedDeviceName rather than the id.
        AppState.selectedDeviceName = "Old PC";
        ShareAppWin gone = shareAppWin(new Intent().putExtra("PushDevID", "gone"));
        row(gone.getListView(), "Notes").findViewById(R.id.checkThumb).performClick();
        gone.findViewById(R.id.header_install).performClick();
        assertEquals(gone.getString(R.string.msg_dev_offline, "Old PC"), ShadowToast.getTextOfLatestToast());
    }

    private static void appMenu(ShareAppWin win, String title, int item) {
        ListView list = win.getListView();
        // Position is taken from the list because row order differs between the full list and
        // search results.
        int position = list.getPositionForView(row(list, title));
        list.performItemClick(row(list, title), position, position);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Files a peer pushes arrive in MyMsgessDialog: OK downloads them all, Clear ignores them; a full card is reported. */
    @Test
    public void receivedFilesInMessageDialog() throws Exception {
        // messageDialog refreshes the channel so pc1's two files arrive and MyMsgessDialog opens
        // with a summary.
        outbox("pc1", "a.txt", "A");
        outbox("pc1", "b.txt", "BB");
        MyMsgessDialog dialog = messageDialog();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // a new intent while the summary shows replaces it
        dialog.onNewIntent(new Intent());
        assertFalse(shown.isShowing());
        shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Shadows.shadowOf(shown).getMessage().toString().contains("pc1"));
        // The neutral button downloads everything: the dialog finishes, DownloadDetailsDialog
        // starts and the files land in the receive folder at 1 and 2 bytes.
        shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.idle();
        assertTrue(dialog.isFinishing());
        assertEquals(DownloadDetailsDialog.class.getName(), Shadows.shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        String dir = AppState.getShareState().getTime();
        waitFor(() -> new File(dir, "a.txt").length() == 1 && new File(dir, "b.txt").length() == 2);

        // A new one-file action from pc2; the negative button discards it, emptying receivedFiles,
        // deleting its stored records and saving nothing.
        outbox("pc2", "c.txt", "C");
        dialog = messageDialog();
        MsgDevDao store = new MsgDevDao(dialog);
        store.open();
        long action = store.getLastActionId();
        assertEquals(1, store.queryByActionId(action).getCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(dialog.isFinishing());
        assertTrue(AppState.receivedFiles.isEmpty());
        assertEquals(0, store.queryByActionId(action).getCount());
        store.close();
        assertFalse(new File(dir, "c.txt").exists());

        // Registers the card with 100000 blocks and none free, so the download is refused with
        // msg_sdrom_ararm and the screen stays until OK.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        outbox("pc2", "d.txt", "D");
        dialog = messageDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.idle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog.getString(R.string.msg_sdrom_ararm), Shadows.shadowOf(refused).getMessage().toString());
        assertFalse(dialog.isFinishing());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(dialog.isFinishing());
    }

    /** msgWin lists the received files; all/none toggles; a checked one removed; the chosen one downloaded, then opened. */
    @Test
    public void msgWinDownloadsChosenFiles() throws Exception {
        outbox("pc1", "a.txt", "A");
        outbox("pc1", "b.txt", "BB");
        messageDialog();
        // Task 0 lists the received files and downloads only what the user chooses.
        msgWin win = msgWin(0);
        ListView list = win.getListView();
        assertEquals(2, list.getCount());
        assertEquals("a.txt", ((TextView) list.getChildAt(0).findViewById(R.id.ItemTitle)).getText().toString());
        // text_upload_status toggles all and none; its text names the next action.
        TextView all = win.findViewById(R.id.text_upload_status);
        all.performClick();
        assertEquals(win.getString(R.string.select_none), all.getText().toString());
        assertEquals(2, win.selection.getCheckedCount());
        all.performClick();
        assertEquals(win.getString(R.string.select_all), all.getText().toString());
        // With nothing checked this button shows user_select_tip instead of starting a download.
        win.findViewById(R.id.text_upload_unselectall).performClick();
        assertEquals(win.getString(R.string.user_select_tip), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Checking a.txt and confirming text_upload_selectall removes it: one row and one received
        // file left, nothing checked.
        list.getChildAt(0).findViewById(R.id.msg_item_icon).performClick();
        win.findViewById(R.id.text_upload_selectall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        layout(list);
        assertEquals(1, list.getCount());
        assertEquals(1, AppState.receivedFiles.size());
        assertEquals(0, win.selection.getCheckedCount());

        // Checking b.txt through status_icon_frame and pressing text_upload_unselectall downloads
        // it.
        list.getChildAt(0).findViewById(R.id.status_icon_frame).performClick();
        win.findViewById(R.id.text_upload_unselectall).performClick();
        // Folder and name are joined with no separator, so the folder string must end in one for
        // this path to be right.
        String saved = AppState.getShareState().getTime() + "b.txt";
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && win.getString(R.string.title_download_open).equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals(2, new File(saved).length());
        layout(list);
        // replaceAll drops everything up to the last space, so a status like "x Completed"
        // compares as "Completed".
        assertEquals(win.getString(R.string.Completed), ((TextView) list.getChildAt(0).findViewById(R.id.status_text)).getText().toString()
                .replaceAll(".* ", ""));
        assertEquals(saved, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // OK in the open dialog finishes the screen and opens the saved file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(win.isFinishing());
        assertEquals(Uri.fromFile(new File(saved)), Shadows.shadowOf(win).getNextStartedActivity().getData());
    }

    /** msgWin with Task 1 downloads every file at once, takes in a file arriving meanwhile, and offers the folder. */
    @Test
    public void msgWinStartsAllAndTakesArrivals() throws Exception {
        outbox("pc1", "a.txt", "A");
        outbox("pc1", "b.txt", "BB");
        messageDialog();
        // Task 1 starts every download at once; the title_download_ok dialog marks them all done.
        msgWin win = msgWin(1);
        String dir = AppState.getShareState().getTime();
        waitFor(() -> win.getString(R.string.title_download_ok).equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertTrue(new File(dir, "a.txt").isFile() && new File(dir, "b.txt").isFile());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();

        // A file from pc2 arriving while the screen is open is appended as the third row.
        outbox("pc2", "c.txt", "C");
        messageDialog();
        ListView list = win.getListView();
        assertEquals(3, list.getCount());
        assertEquals("c.txt", ((HashMap) win.items.get(2)).get("ItemTitle"));
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Uri.fromFile(new File(dir, "a.txt")), Shadows.shadowOf(win).getNextStartedActivity().getData());
        // c.txt is not downloaded, so clicking it opens its FileTask URL rather than a local file.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(((FileTask) AppState.receivedFiles.get(2)).getUrl(), Shadows.shadowOf(win).getNextStartedActivity().getDataString());

        // OK in the done dialog finishes and opens LocalDirList at the receive folder.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(win.isFinishing());
        Intent folder = Shadows.shadowOf(win).getNextStartedActivity();
        assertEquals(LocalDirList.class.getName(), folder.getComponent().getClassName());
        assertEquals(dir, folder.getStringExtra("DirEnter"));
    }

    /** Leaving msgWin asks first while a download waits or runs, then stops it; with nothing running it just closes. */
    @Test
    public void msgWinLeavesAfterConfirming() throws Exception {
        outbox("pc1", "a.txt", "A");
        messageDialog();
        msgWin win = msgWin(0);
        // No download waiting or running, so back closes at once.
        win.findViewById(R.id.download_download_details).performClick();
        assertTrue(win.isFinishing());

        win = msgWin(0);
        // Starting a.txt's download makes back ask msg_back_alarm; OK finishes and clears
        // completeListener.
        win.getListView().getChildAt(0).findViewById(R.id.msg_item_icon).performClick();
        win.findViewById(R.id.text_upload_unselectall).performClick();
        win.findViewById(R.id.download_download_details).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(win.getString(R.string.msg_back_alarm), Shadows.shadowOf(ask).getMessage().toString());
        assertFalse(win.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(win.isFinishing());
        assertNull(win.transferManager.completeListener);

        // a screen destroyed while its transfers run lets go of them
        ActivityController<msgWin> gone = Robolectric.buildActivity(msgWin.class,
                new Intent().putExtra("Task", 1).putExtra("notificationID", 1002)).setup();
        gone.destroy();
        assertNull(gone.get().transferManager.errorListener);
        assertNull(gone.get().transferManager.completeListener);
    }

    private static msgWin msgWin(int task) {
        // The same notificationID is passed on every build; layout makes the rows readable.
        msgWin win = Robolectric.buildActivity(msgWin.class, new Intent().putExtra("Task", task).putExtra("notificationID", 1002))
                .setup().get();
        layout(win.getListView());
        return win;
    }

    private void outbox(String peer, String name, String text) throws Exception {
        // The peer's outbox must already exist; Host.peer creates the peer folders.
        Files.write(new File(peers, peer + "/outbox/" + name).toPath(), text.getBytes());
    }

    /** The LAN engine refreshes: the outboxes are delivered and MyDevice opens MyMsgessDialog. */
    private MyMsgessDialog messageDialog() {
        device.channelServer.getDevChannel().refresh(100);
        Host.idle();
        // MyDevice's next started activity must be the dialog, which is then built from that
        // intent so it sees the same extras.
        Intent next = Shadows.shadowOf(device).getNextStartedActivity();
        assertEquals(MyMsgessDialog.class.getName(), next.getComponent().getClassName());
        MyMsgessDialog dialog = Robolectric.buildActivity(MyMsgessDialog.class, next).setup().get();
        Host.idle();
        return dialog;
    }

    /**
     * Searches only laid-out children, so it returns null when no visible row has that title,
     * including before layout.
     */
    static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.ItemTitle);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Treats a file record id of 0 as not yet sent; true once every record of every device has a
     * nonzero id, and also for a job with no devices.
     */
    static boolean allSent(ShareAppWin win) {
        for (Object dev : win.pushJob.getDevices()) {
            for (Object file : ((DevicePushStatus) dev).getRecords()) {
                if (((PushFileRecord) file).getId() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    static ShareAppWin shareAppWin(Intent intent) throws Exception {
        ShareAppWin win = Robolectric.buildActivity(ShareAppWin.class, intent).setup().get();
        // Polls, idling the looper, until the adapter is set and loadingDialog is hidden, then
        // lays the list out.
        waitFor(() -> win.getListAdapter() != null && !win.loadingDialog.isShowing());
        layout(win.getListView());
        return win;
    }

    static void layout(View view) {
        // Exact 480x800 specs give the ListView a fixed size, so it creates views for the rows
        // that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Answers the PushWin that activity started for a result, with every device chosen. */
    static void pickAll(Activity activity) {
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Only type 3 returns a result; mode 4 broadcasts and is answered by HistoryTest.choose
        // instead.
        assertEquals(3, pick.intent.getIntExtra("PushType", 0));
        PushWin win = Robolectric.buildActivity(PushWin.class, pick.intent).setup().get();
        Host.idle();
        // Select all, then push, so PushWin finishes with every device; its own result code and
        // intent go back to the caller.
        win.findViewById(R.id.push_actionBtn).performClick();
        win.findViewById(R.id.push_pushBtn).performClick();
        Shadows.shadowOf(activity).receiveResult(pick.intent, Shadows.shadowOf(win).getResultCode(), Shadows.shadowOf(win).getResultIntent());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The default idles the main looper between polls, so results queued there are delivered
        // while waiting.
        waitFor(condition, true);
    }

    /** Polls for up to 15 s; with idle false the main looper is left alone, so results of pushes stay queued. */
    static void waitFor(Callable<Boolean> condition, boolean idle) throws Exception {
        // Deadline 15000 ms from now, checked after each failed poll, with 20 ms sleeps between
        // polls.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            if (idle) {
                Host.idle();
            }
        }
    }

    private static void install(String pkg, String label) throws Exception {
        // Writes pkg.apk holding the package name's bytes, then registers a PackageInfo whose
        // label and source paths point at it.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg + ".apk");
        Files.write(apk.toPath(), pkg.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.2";
        info.versionCode = 12;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static List<String> lastDevList() {
        // Scans broadcasts from newest to oldest and returns the first DevList list found, or null
        // when there is none.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("action.PushWin.DevList".equals(sent.get(i).getAction())) {
                return sent.get(i).getStringArrayListExtra("LockDevList");
            }
        }
        return null;
    }
}
