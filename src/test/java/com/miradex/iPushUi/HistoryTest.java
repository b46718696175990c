/*
 * Drives the History tab (HistoricalRecordsView) and one action's details screen
 * (HrecordDetailsView) against records the app writes while it receives files from peer pc1 and
 * pushes a file to peer pc2. setUp builds that state through the same screens a user would use, so
 * each test starts with two actions listed and the push to pc2 newest. The helpers chain together:
 * history() opens the tab and lays out its list, longPress answers a row's context menu, choose
 * answers the device picker that a menu entry opens, and rows counts stored records that match a
 * key. Host.idle() follows each step that queues work, so its results are in place before the next
 * assertion.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.DeviceListItem;
import com.miradex.iPushApi.MsgDevDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** The History tab and the details of one action, over records the app wrote while pushing and receiving. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Root folder of the peers; each peer has an outbox whose files reach this device and an inbox
     * that receives what this device pushes.
     */
    private File peers;
    /**
     * The started MyDevice activity; rows() opens the record store with it as Context, and
     * detailsOfFailedPush refreshes its device channel.
     */
    private MyDevice device;
    /**
     * The file shared to pc2 in setUp, kept to compare against the Uri History opens and the
     * folder it points to.
     */
    private File note;
    /**
     * Controller of the tab history() built last, kept so a test can pause and resume it to make
     * the list reload.
     */
    private ActivityController<HistoricalRecordsView> tab;

    /** pc1 pushes a.txt and b.txt to this device (one action, received); then note.txt is pushed to pc2 (sent). */
    @Before
    public void setUp() throws Exception {
        peers = Host.peers();
        // Two files in pc1's outbox become one received action of two files, which is why History
        // shows a count of 2 for it.
        Files.write(new File(Host.peer(peers, "pc1"), "outbox/a.txt").toPath(), "A".getBytes());
        Files.write(new File(Host.peer(peers, "pc1"), "outbox/b.txt").toPath(), "BB".getBytes());
        // pc2 gets no outbox files, so it only ever acts as a push target.
        Host.peer(peers, "pc2");
        device = PushTest.startDevice();
        note = new File(Environment.getExternalStorageDirectory(), "docs/note.txt");
        // mkdirs because the docs folder does not exist on a fresh card, and the write below would
        // fail without it.
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "note".getBytes());
        // Pushed after pc1's files were recorded, so it is the newest action and sits at position
        // 0 in History.
        share(note, "pc2");
    }

    /** Pushes a file to devices through SharePushWin, as a file shared from another app is pushed. */
    private void share(File file, String... devices) {
        // Set before SharePushWin is built because the activity is built with no intent here, so
        // the shared file reaches it only through AppState.
        AppState.imagePath = "text/plain";
        AppState.imageUri = Uri.fromFile(file);
        SharePushWin share = Robolectric.buildActivity(SharePushWin.class).setup().get();
        Host.idle();
        // The push button starts PushWin for a result; rather than run that picker, the captured
        // request is answered with RESULT_OK and the device names under LockDevList.
        share.findViewById(R.id.sharePushBtn).performClick();
        Shadows.shadowOf(share).receiveResult(Shadows.shadowOf(share).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("LockDevList", new ArrayList<>(Arrays.asList(devices))));
        // Lets the queued push finish so its record exists before a test opens History.
        Host.idle();
    }

    private HistoricalRecordsView history() {
        // A new tab is built on every call; the controller is stored in tab so a test can later
        // cycle its lifecycle.
        tab = Robolectric.buildActivity(HistoricalRecordsView.class).setup();
        HistoricalRecordsView view = tab.get();
        Host.idle();
        // Without a measure and layout pass the ListView has no child views, so getChildAt would
        // return null.
        PushTest.layout(view.findViewById(R.id.listview));
        return view;
    }

    private static DeviceListItem record(HistoricalRecordsView view, int position) {
        // Reads the tab's backing list rather than the row views, so ids and time strings compare
        // exactly.
        return (DeviceListItem) view.records.get(position);
    }

    private static void longPress(ListView list, int position, int item) {
        // Calls the long-click listener as a long press would, with the id equal to the position,
        // then picks entry item in the menu dialog it shows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Answers the PushWin type 4 that activity opened: the named device chosen, the list broadcast. */
    private static void choose(Activity activity, String title) {
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Type 4 is the PushWin mode that broadcasts its choice instead of returning an activity
        // result.
        assertEquals(4, pick.intent.getIntExtra("PushType", 0));
        PushWin win = Robolectric.buildActivity(PushWin.class, pick.intent).setup().get();
        Host.idle();
        ListView list = win.getListView();
        // Clicks every row whose title matches; the others stay unchecked, so the broadcast list
        // holds just that device.
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Push sends the action.PushWin.DevList broadcast the waiting screen listens for; idle
        // delivers it and runs what follows.
        win.findViewById(R.id.push_pushBtn).performClick();
        Host.idle();
    }

    /**
     * Counts stored records whose key built from columns 12, 4 and 6 equals where; a received
     * a.txt from pc1 gives "pc1/1/a.txt" and a push of note.txt to pc2 gives "pc2/0/note.txt".
     */
    private int rows(String where) {
        MsgDevDao dao = new MsgDevDao(device);
        dao.open();
        int n = 0;
        try (Cursor c = dao.queryAll()) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                n += where.equals(c.getString(12) + "/" + c.getInt(4) + "/" + c.getString(6)) ? 1 : 0;
            }
        }
        // Closed only after the try block has closed the cursor.
        dao.close();
        return n;
    }

    /** History lists actions newest first; a pushed file opens at once, a batch of received files opens its details. */
    @Test
    public void historyListsAndOpensRecords() {
        HistoricalRecordsView view = history();
        ListView list = view.findViewById(R.id.listview);
        // Newest first: the push to pc2 at position 0, then pc1's received batch.
        assertEquals(2, list.getCount());
        View push = list.getChildAt(0);
        assertEquals("pc2", ((TextView) push.findViewById(R.id.otherContent)).getText().toString());
        assertEquals("note.txt", ((TextView) push.findViewById(R.id.text)).getText().toString());
        View received = list.getChildAt(1);
        assertEquals("pc1", ((TextView) received.findViewById(R.id.otherContent)).getText().toString());
        // The batch row shows its file count, 2, and its first file name, a.txt.
        assertEquals("2", ((TextView) received.findViewById(R.id.notificationNumber)).getText().toString());
        assertEquals("a.txt", ((TextView) received.findViewById(R.id.badge)).getText().toString());

        // A single pushed file opens the file itself, so the started intent's data is note.txt's
        // Uri.
        list.performItemClick(push, 0, 0);
        assertEquals(Uri.fromFile(note), Shadows.shadowOf(view).getNextStartedActivity().getData());
        // A batch instead opens HrecordDetailsView, passing the action id, title, summary text and
        // time as extras.
        list.performItemClick(received, 1, 1);
        Intent details = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(HrecordDetailsView.class.getName(), details.getComponent().getClassName());
        assertEquals(record(view, 1).getId(), details.getLongExtra("ActionID", 0));
        assertEquals(view.getString(R.string.title_receive), details.getStringExtra("Title"));
        assertEquals(view.getString(R.string.MsgRcvFile, "pc1", 2), details.getStringExtra("Info"));
        assertEquals(record(view, 1).getTime(), details.getStringExtra("Time"));
    }

    /** A record pushed again to chosen devices (progress, then the list shows the new push); none chosen shows a toast. */
    @Test
    public void historyPushesAgain() throws Exception {
        HistoricalRecordsView view = history();
        ListView list = view.findViewById(R.id.listview);
        // Entry 0 on the newest record, note.txt, pushes it again through a type 4 PushWin.
        longPress(list, 0, 0);
        choose(view, "pc1");
        // The progress dialog shows before idle runs the transfer; after idle pc1's inbox holds
        // note.txt with the same bytes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Host.idle();
        assertArrayEquals("note".getBytes(), Files.readAllBytes(new File(peers, "pc1/inbox/note.txt").toPath()));
        // Dismissing the progress lets the tab reload: three actions now, with the new push to pc1
        // on top.
        progress.dismiss();
        Host.idle();
        assertEquals(3, view.records.size());
        assertEquals("pc1", record(view, 0).getAddress());

        // An empty device list broadcast as PushWin would send it gives the msg_no_device toast.
        view.sendBroadcast(new Intent("action.PushWin.DevList").putStringArrayListExtra("LockDevList", new ArrayList<String>()));
        Host.idle();
        assertEquals(view.getString(R.string.msg_no_device), ShadowToast.getTextOfLatestToast());
    }

    /** A record's menu: delete after confirming, open its folder, show its attributes; the options menu clears all. */
    @Test
    public void historyRecordMenuAndClear() {
        HistoricalRecordsView view = history();
        ListView list = view.findViewById(R.id.listview);
        // Entry 2 on the pushed record opens LocalDirList at the folder that holds note.txt.
        longPress(list, 0, 2);
        Intent folder = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(LocalDirList.class.getName(), folder.getComponent().getClassName());
        assertEquals(note.getParent(), new File(folder.getStringExtra("DirEnter")).getPath());
        // On the received batch the same entry opens the receive folder, the path
        // AppState.getShareState().getTime() returns.
        longPress(list, 1, 2);
        assertEquals(AppState.getShareState().getTime(), Shadows.shadowOf(view).getNextStartedActivity().getStringExtra("DirEnter"));
        // Entry 3 shows the record's attributes in a plain Dialog, not an AlertDialog.
        longPress(list, 1, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        longPress(list, 0, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(1, list.getCount());
        assertEquals(0, rows("pc2/0/note.txt"));

        // Options item 0, confirmed, clears every record; the empty view then replaces the hidden
        // list.
        view.onOptionsItemSelected(new RoboMenuItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, view.records.size());
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The title menu opens the file categories, the app list and the SD card. */
    @Test
    public void historyTitleMenu() {
        HistoricalRecordsView view = history();
        // Index 1 is null because that entry opens ShareAppWin and is not checked for WhichItem;
        // item 4 lies past the array and takes the SD card branch.
        String[] which = {view.getString(R.string.fileitem_pic), null, view.getString(R.string.fileitem_music),
                view.getString(R.string.fileitem_video)};
        for (int item = 0; item < 5; item++) {
            // Each pass opens the title menu again, and the latest dialog is the one answered.
            view.findViewById(R.id.title_bar_right_btn).performClick();
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            Intent next = Shadows.shadowOf(view).getNextStartedActivity();
            if (item == 1) {
                assertEquals(ShareAppWin.class.getName(), next.getComponent().getClassName());
            } else if (item == 4) {
                assertEquals(LocalDirList.class.getName(), next.getComponent().getClassName());
                assertEquals(Environment.getExternalStorageDirectory().getPath(), new File(next.getStringExtra("DirEnter")).getPath());
            } else {
                assertEquals(FileClassification.class.getName(), next.getComponent().getClassName());
                assertEquals(which[item], next.getStringExtra("WhichItem"));
            }
        }
    }

    /** Details of the received batch: files not yet downloaded, their folder, each deleted after confirming (History drops the action), back. */
    @Test
    public void detailsOfReceivedFiles() {
        HistoricalRecordsView history = history();
        ListView historyList = history.findViewById(R.id.listview);
        // Clicks the batch at position 1, then builds the details screen from the intent History
        // started.
        historyList.performItemClick(historyList.getChildAt(1), 1, 1);
        HrecordDetailsView view = Robolectric.buildActivity(HrecordDetailsView.class,
                Shadows.shadowOf(history).getNextStartedActivity()).setup().get();
        Host.idle();
        ListView list = view.findViewById(R.id.list);
        PushTest.layout(list);
        // Row 0 is the action summary, rows 1 and 2 the two files, hence a count of 3.
        assertEquals(history.getString(R.string.MsgRcvFile, "pc1", 2),
                ((TextView) list.getChildAt(0).findViewById(R.id.TextView_PushMsg_ID)).getText().toString());
        assertEquals(3, list.getCount());

        list.performItemClick(list.getChildAt(1), 1, 1);
        // The files have not been downloaded, so clicking one shows file_not_exist rather than
        // opening it.
        assertEquals(view.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(AppState.getShareState().getTime(), Shadows.shadowOf(view).getNextStartedActivity().getStringExtra("DirEnter"));
        // Entry 3 on row 2 deletes that file after OK: two rows remain and the store keeps one of
        // a.txt and b.txt.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(2, list.getCount());
        assertEquals(1, rows("pc1/1/a.txt") + rows("pc1/1/b.txt"));
        // with the other file deleted too, History no longer lists the action
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Pausing and resuming the tab makes it reload; with the batch empty only the push is
        // listed.
        tab.pause().resume();
        assertEquals(1, historyList.getAdapter().getCount());

        view.findViewById(R.id.RelativeLayout_BackImageButton_ID).performClick();
        // The back button finishes the details screen.
        assertTrue(view.isFinishing());
    }

    /** Details of a failed push: resent to its device, sent to others (History leaves that to the details), opened; offline shown. */
    @Test
    public void detailsOfFailedPush() throws Exception {
        // lost.txt does not exist when it is shared, so the push to pc2 fails and nothing reaches
        // pc2's inbox.
        File lost = new File(Environment.getExternalStorageDirectory(), "docs/lost.txt");
        share(lost, "pc2");
        HistoricalRecordsView history = history();
        assertEquals(0, new File(peers, "pc2/inbox").list((d, n) -> n.equals("lost.txt")).length);
        ListView historyList = history.findViewById(R.id.listview);
        // Unlike a delivered single file, a failed push opens its details: the summary plus one
        // file, two rows.
        historyList.performItemClick(historyList.getChildAt(0), 0, 0);
        ActivityController<HrecordDetailsView> controller = Robolectric.buildActivity(HrecordDetailsView.class,
                Shadows.shadowOf(history).getNextStartedActivity()).setup();
        HrecordDetailsView view = controller.get();
        Host.idle();
        ListView list = view.findViewById(R.id.list);
        PushTest.layout(list);
        assertEquals(2, list.getCount());

        // The file exists from here on, so resending with entry 0 delivers its content to pc2.
        Files.write(lost.toPath(), "found".getBytes());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.idle();
        assertArrayEquals("found".getBytes(), Files.readAllBytes(new File(peers, "pc2/inbox/lost.txt").toPath()));

        // Entry 1 sends the file to other devices through a type 4 PushWin; pc1 receives it and
        // one record pc1/0/lost.txt is stored.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        choose(view, "pc1");
        Host.idle();
        assertTrue(new File(peers, "pc1/inbox/lost.txt").isFile());
        assertEquals(1, rows("pc1/0/lost.txt"));

        // With the file now present, clicking its row opens it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Uri.fromFile(lost), Shadows.shadowOf(view).getNextStartedActivity().getData());

        // Moving pc2's folder out of peers and refreshing the channel takes pc2 offline, so
        // resending shows device_offline with its name.
        assertTrue(new File(peers, "pc2").renameTo(new File(peers.getParentFile(), peers.getName() + "-gone")));
        device.channelServer.getDevChannel().refresh(100);
        Host.idle();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(view.getString(R.string.device_offline, "pc2"), ShadowToast.getTextOfLatestToast());

        // On the details screen an empty list gives no_device_selected, a different toast from
        // History's.
        view.sendBroadcast(new Intent("action.PushWin.DevList").putStringArrayListExtra("LockDevList", new ArrayList<String>()));
        Host.idle();
        assertEquals(view.getString(R.string.no_device_selected), ShadowToast.getTextOfLatestToast());
        // Tearing the screen down must reset AppState.recordDetailsOpen.
        controller.pause().stop().destroy();
        assertFalse(AppState.recordDetailsOpen);
    }
}
