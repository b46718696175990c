/*
 * Tests that drive the folder category screen (FileClassification), the folder list
 * (LocalDirList), PushWin and the push progress dialog through Robolectric, on files and
 * MediaStore rows that FilesHost puts on the device. They check the lists, the intents the screens
 * start, the copies that land in the peer's inbox and the history rows left behind. Robolectric
 * only records the activities a screen starts, so each test takes that intent with next, builds
 * the activity itself and hands any result back with receiveResult. until runs the main looper
 * while it polls, but awaitWorker only sleeps, so a worker's posted replies wait until pushed
 * calls Host.idle.
 */
package com.miradex.iPushUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.DevicePushStatus;
import com.miradex.iPushApi.Direction;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.PushFileRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** FileClassification, LocalDirList and MediaProgressDialog, on files and MediaStore rows put on the device. */
public class FilesTest extends FilesHost {

    /**
     * java.sql.Date.toString prints only the day (year-month-day), so the expected "ItemText"
     * suffix depends on the folder's last-modified day and not on its time.
     */
    private static String dateOf(File dir) {
        return new Date(dir.lastModified()).toString();
    }

    /** FileClassification as MyDevice's menu opens it, with its list loaded. */
    private FileClassification openCategory(int label) throws InterruptedException {
        // The menu label is passed as text, resolved with getString, the way MyDevice's menu shows
        // it.
        MyDevice.openFileClassification(myDevice, myDevice.getString(label));
        // getNextStartedActivity removes the intent it returns, so a later next(myDevice) sees
        // only activities started after this one.
        Intent intent = Shadows.shadowOf(myDevice).getNextStartedActivity();
        FileClassification screen = Robolectric.buildActivity(FileClassification.class, intent).setup().get();
        // A null adapter is taken to mean the folder list has not loaded yet; until keeps running
        // the looper so the loaded result can be posted.
        until("the folder list", () -> screen.getListAdapter() != null);
        return screen;
    }

    /** LocalDirList from the intent that opens it, with its list loaded. */
    private static LocalDirList openList(Intent intent) throws InterruptedException {
        LocalDirList list = Robolectric.buildActivity(LocalDirList.class, intent).setup().get();
        // The list counts as loaded only when both hold: the adapter is set and the progress
        // dialog has closed.
        until("the file list", () -> list.getListAdapter() != null && !list.progressDialog.isShowing());
        return list;
    }

    /**
     * The extras use the keys LocalDirList reads. A null PushDevID makes a push open PushWin,
     * while "pc1" pushes straight away. FileTypeUnknown keeps every entry type, so all four
     * visible Docs entries are listed.
     */
    private static Intent listIntent(File dir, String pushDevId, int fileType) {
        return new Intent(RuntimeEnvironment.getApplication(), LocalDirList.class).putExtra("DirEnter", dir.getPath())
                .putExtra("WinName", dir.getName()).putExtra("PushDevID", pushDevId).putExtra("FileType", fileType);
    }

    /**
     * Titles come in adapter order, so the sort tests compare this list directly.
     */
    private static List<String> names(ListActivity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
            names.add(row(screen.getListAdapter(), i, "ItemTitle"));
        }
        return names;
    }

    /** The row's own view, as the list shows it. */
    private static View rowView(ListActivity screen, String name) {
        // ListView children cover only the visible rows, so the child index is shifted by the
        // first visible position. A row with no child gets a detached view built by the adapter.
        int i = names(screen).indexOf(name);
        ListView list = screen.getListView();
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(i, null, list);
    }

    /**
     * Each dialog item is read as text through String.valueOf, in menu order.
     */
    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        return items;
    }

    /**
     * Clicking the row's own checkbox goes through its listener, not performItemClick. A second
     * call on the same name unchecks the row again.
     */
    private static void check(LocalDirList list, String name) {
        rowView(list, name).findViewById(R.id.file_checkbox).performClick();
    }

    /** A finger held on a row past the long-press time, then lifted. */
    private static void longPress(ListActivity screen, int position) {
        // Real touch events are dispatched instead of a direct long-click call, so the list's
        // normal click handling also runs. The tests can then check that a long press does not
        // open the row.
        ListView list = screen.getListView();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by the tap timeout plus the long-press timeout, plus a 100 ms
        // margin, makes the long-press callback fire while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100,
                TimeUnit.MILLISECONDS);
        // The UP event keeps the same down time, so the list sees one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the long press or the lift posted, such as a dialog or a toast.
        Host.idle();
    }

    /** Waits for a worker without running the main looper, so its posts wait their turn. */
    private static void awaitWorker(String what, BooleanSupplier done) throws InterruptedException {
        // Uses the same 30-second limit as until, and fails the test with the name of what it
        // awaited.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits until every queued push of the list has been handed to the LAN engine, then runs its replies. */
    private static void pushed(LocalDirList list) throws InterruptedException {
        // A record id of 0 means that push has not yet reached the LAN engine. The check returns
        // false at the first such record, across every device in taskList, and returns true at
        // once when there are no devices.
        awaitWorker("the pushes", () -> {
            for (Object device : list.taskList.getDevices()) {
                for (Object record : ((DevicePushStatus) device).getRecords()) {
                    if (((PushFileRecord) record).getId() == 0) {
                        return false;
                    }
                }
            }
            return true;
        });
        // The worker's queued replies run only here, so progress rows and history update after the
        // wait.
        Host.idle();
    }

    private static List<String> history(Context context) {
        MsgDevDao dao = new MsgDevDao(context);
        dao.open();
        List<String> rows = new ArrayList<>();
        try (Cursor c = dao.queryAll()) {
            while (c.moveToNext()) {
                // Each row becomes "device:file name", for example "pc1:a.jpg", in cursor order.
                rows.add(c.getString(c.getColumnIndex("m_link_dev")) + ":" + c.getString(c.getColumnIndex("m_file_name")));
            }
        }
        // The cursor is already closed by the try block before the DAO is closed.
        dao.close();
        return rows;
    }

    /** Progress dialogs still listening for push results. */
    private static long progressReceivers() {
        // Counts receivers registered on the application that are MediaResultReceiver instances. A
        // count of 0 after a dialog closes shows it stopped listening.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof MediaResultReceiver).count();
    }

    @Test
    public void musicAndVideoListedByFolderWithCounts() throws Exception {
        // Two songs share Music/Band and one video sits in Movies/Trip, so each category should
        // list exactly one folder.
        File song = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Band/a.mp3");
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Band/b.mp3");
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Trip/t.mp4");

        // R.string.three opens the music category, as the title check below shows.
        FileClassification music = openCategory(R.string.three);
        assertEquals(app.getString(R.string.title_music),
                ((TextView) music.findViewById(R.id.classification_title_image)).getText().toString());
        ListAdapter rows = music.getListAdapter();
        assertEquals(1, rows.getCount());
        assertEquals("Band", row(rows, 0, "ItemTitle"));
        // Band holds a.mp3 and b.mp3, so the row reads "(2) " followed by the folder's day.
        assertEquals("(2) " + dateOf(song.getParentFile()), row(rows, 0, "ItemText"));

        FileClassification video = openCategory(R.string.two);
        assertEquals(1, video.getListAdapter().getCount());
        assertEquals("Trip", row(video.getListAdapter(), 0, "ItemTitle"));
        assertTrue(row(video.getListAdapter(), 0, "ItemText").startsWith("(1) "));

        // A folder opens in LocalDirList, typed, with its row for the result.
        ListView list = video.getListView();
        // The intent for position 0 carries the folder path, its name, the video type code and
        // ListID 0, the clicked position.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = next(video);
        assertEquals(LocalDirList.class.getName(), open.getComponent().getClassName());
        assertEquals(Environment.getExternalStorageDirectory() + "/Movies/Trip", open.getStringExtra("DirEnter"));
        assertEquals("Trip", open.getStringExtra("WinName"));
        assertEquals(FileType.FileTypeFileVideo.getCode(), open.getIntExtra("FileType", -1));
        assertEquals(0, open.getIntExtra("ListID", -1));
    }

    @Test
    public void picturesListedCameraFirstAndRescanned() throws Exception {
        // Opened before any picture rows exist, so the list starts empty. The rows added next
        // appear only after the rescan button is pressed.
        FileClassification pictures = openCategory(R.string.one);
        assertEquals(0, pictures.getListAdapter().getCount());

        File holiday = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Holiday/h1.jpg");
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Holiday/h2.png");
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/c1.jpg");
        pictures.findViewById(R.id.classification_ray_btn2).performClick();
        // Three images in two folders give two rows once the rescan has finished.
        until("the rescan", () -> pictures.getListAdapter().getCount() == 2);
        ListAdapter rows = pictures.getListAdapter();
        // Camera is expected at position 0 even though the Holiday rows were inserted first.
        assertEquals("Camera", row(rows, 0, "ItemTitle"));
        assertEquals("Holiday", row(rows, 1, "ItemTitle"));
        assertEquals("(2) " + dateOf(holiday.getParentFile()), row(rows, 1, "ItemText"));

        ListView list = pictures.getListView();
        // Clicking position 1 opens Holiday, and its ListID is 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = next(pictures);
        assertEquals(holiday.getParent(), open.getStringExtra("DirEnter"));
        assertEquals(FileType.FileTypeFilePicture.getCode(), open.getIntExtra("FileType", -1));
        assertEquals(1, open.getIntExtra("ListID", -1));
    }

    @Test
    public void sharedFoldersAddedAndRemovedDownloadFolderKept() throws Exception {
        // Trips is given one file so its row shows "(1) " once shared and can be fetched by URL.
        write(new File(Environment.getExternalStorageDirectory(), "Trips/x.txt"), 1, 1000000000000L);
        FileClassification shared = openCategory(R.string.five);
        assertEquals("Shared folders",
                ((TextView) shared.findViewById(R.id.classification_title_image)).getText().toString());
        // At first only the root folder row from string_rootfolder is listed.
        assertEquals(Arrays.asList(app.getString(R.string.string_rootfolder)), names(shared));

        // Add a folder: browse the card, check a folder, collect it under a name, come back.
        shared.findViewById(R.id.classification_ray_btn1).performClick();
        // The add button browses from the storage root.
        Intent browse = next(shared);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), browse.getStringExtra("DirEnter"));
        LocalDirList list = openList(browse);
        check(list, "Trips");
        // share_files asks for a name through the rename dialog; "My trips" becomes the shared
        // folder's title.
        list.findViewById(R.id.share_files).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.rename_edit)).setText("My trips");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // refresh finishes the browse list; its result is then handed back to the shared screen by
        // hand.
        list.findViewById(R.id.refresh).performClick();
        assertTrue(list.isFinishing());
        Shadows.shadowOf(shared).receiveResult(browse, Shadows.shadowOf(list).getResultCode(),
                Shadows.shadowOf(list).getResultIntent());
        Host.idle();
        assertEquals(Arrays.asList(app.getString(R.string.string_rootfolder), "My trips"), names(shared));
        // Trips holds only x.txt, so the count is 1.
        assertTrue(row(shared.getListAdapter(), 1, "ItemText").startsWith("(1) "));
        // a peer fetches from the shared folder over the LAN file service, until the share is removed
        URL served = new URL(localUrl("My%20trips/x.txt"));
        assertEquals(200, ((HttpURLConnection) served.openConnection()).getResponseCode());

        // The download folder stays; the added one goes, from the list and from the database.
        longPress(shared, 0);
        assertEquals(app.getString(R.string.WarningMyDownload), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(shared).getNextStartedActivity());
        longPress(shared, 1);
        assertNull("the long press also opened the folder", Shadows.shadowOf(shared).getNextStartedActivity());
        // Item 0 of the long-press dialog on the added folder removes it.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.idle();
        assertEquals(1, shared.getListAdapter().getCount());
        // A freshly opened category also lists one folder, so the removal is kept beyond this
        // screen.
        assertEquals(1, openCategory(R.string.five).getListAdapter().getCount());
        // After removal the file service answers 404 for the same URL that answered 200.
        assertEquals(404, ((HttpURLConnection) served.openConnection()).getResponseCode());
    }

    @Test
    public void folderListedSortedFilteredEnteredAndOpened() throws Exception {
        File docs = docs();
        // The device's own list starts at the storage root; Docs is then clicked at its own index.
        MyDevice.openLocalDirList(myDevice);
        LocalDirList root = openList(next(myDevice));
        root.getListView().performItemClick(rowView(root, "Docs"), names(root).indexOf("Docs"), 0);
        LocalDirList list = openList(next(root));
        assertEquals(docs.getPath(), list.currentDir.getPath());
        // Default order ignores case: "C.mp3" comes after "b.txt" although 'C' sorts before 'a' in
        // plain character order. .hidden is not listed.
        assertEquals(Arrays.asList("a.jpg", "b.txt", "C.mp3", "sub"), names(list));

        // Menu.FIRST + 1 sorts newest first. a.jpg (3000000000000) comes before C.mp3
        // (2000000000000), then sub (1500000000000), then b.txt (1000000000000). The hidden file's
        // time, 2500000000000, does not place it in the list.
        Shadows.shadowOf(list).clickMenuItem(Menu.FIRST + 1);
        until("sorting by time", () -> !list.progressDialog.isShowing());
        assertEquals(Arrays.asList("a.jpg", "C.mp3", "sub", "b.txt"), names(list));
        // Menu.FIRST + 2 sorts by ascending size: a.jpg 10, C.mp3 20, b.txt 30 bytes.
        Shadows.shadowOf(list).clickMenuItem(Menu.FIRST + 2);
        until("sorting by size", () -> !list.progressDialog.isShowing());
        List<String> bySize = names(list);
        bySize.remove("sub"); // a folder's own size depends on the file system
        assertEquals(Arrays.asList("a.jpg", "C.mp3", "b.txt"), bySize);

        // A file opens by its type; a subfolder opens in a new list.
        list.getListView().performItemClick(rowView(list, "a.jpg"), names(list).indexOf("a.jpg"), 0);
        Intent view = next(list);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(new File(docs, "a.jpg").getPath(), view.getData().getPath());
        list.getListView().performItemClick(rowView(list, "sub"), names(list).indexOf("sub"), 0);
        // A subfolder click starts a new list whose DirEnter is the subfolder's path.
        assertEquals(new File(docs, "sub").getPath(), next(list).getStringExtra("DirEnter"));

        // A typed list keeps only its type.
        LocalDirList music = openList(listIntent(docs, null, FileType.FileTypeFileMusic.getCode()));
        // With the music type, only C.mp3 remains out of the four Docs entries.
        assertEquals(Arrays.asList("C.mp3"), names(music));
    }

    @Test
    public void rowsCheckedOneByOneOrAll() throws Exception {
        LocalDirList list = openList(listIntent(docs(), null, FileType.FileTypeUnknown.getCode()));
        View bar = list.findViewById(R.id.merge_bar);
        // The merge bar stays hidden until a row is checked, and hides again when the last checked
        // row is unchecked.
        assertEquals(View.GONE, bar.getVisibility());
        check(list, "b.txt");
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The selection is keyed by adapter position, found here by name.
        assertTrue(list.selection.isItemChecked(names(list).indexOf("b.txt")));
        check(list, "b.txt");
        assertEquals(View.GONE, bar.getVisibility());

        TextView all = (TextView) list.findViewById(R.id.push_files);
        // push_files works as select all: its text switches to menu_cannel while everything is
        // checked, and a second click clears all checks.
        assertEquals(app.getString(R.string.menu_select_all), all.getText().toString());
        all.performClick();
        assertEquals(app.getString(R.string.menu_cannel), all.getText().toString());
        // Four rows: three files plus sub, since .hidden is not listed.
        for (int i = 0; i < 4; i++) {
            assertTrue(list.selection.isItemChecked(i));
        }
        all.performClick();
        assertEquals(app.getString(R.string.menu_select_all), all.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(!list.selection.hasCheckedItems());
    }

    @Test
    public void checkedFilesPushedToTheChosenDeviceWithProgressAndHistory() throws Exception {
        // With PushDevID "pc1", sync_files pushes right away and shows the progress dialog instead
        // of starting PushWin.
        LocalDirList list = openList(listIntent(docs(), "pc1", FileType.FileTypeUnknown.getCode()));
        check(list, "a.jpg");
        check(list, "b.txt");
        list.findViewById(R.id.sync_files).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ListAdapter devices = ((ListView) progress.findViewById(R.id.listProgress)).getAdapter();
        assertEquals("pc1", row(devices, 0, "ItemTitle"));
        // One row per target device; "pc1" reads pushing until the replies are run.
        assertEquals(app.getString(R.string.pushing), row(devices, 0, "ItemText"));

        pushed(list);
        assertTrue(new File(pc1, "inbox/a.jpg").isFile());
        assertTrue(new File(pc1, "inbox/b.txt").isFile());
        // Two of two files done gives ResultOK followed by " (2/2)", and the bar is at 100.
        assertEquals(app.getString(R.string.ResultOK) + " (2/2)", row(devices, 0, "ItemText"));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialogProgressBar)).getProgress());
        // One history row per pushed file, in the order they were checked and sent.
        assertEquals(Arrays.asList("pc1:a.jpg", "pc1:b.txt"), history(app));
        // Closing with back should also unregister the dialog's result receiver.
        progress.onBackPressed();
        Host.idle();
        assertTrue(!progress.isShowing());
        assertEquals(0, progressReceivers());
    }

    @Test
    public void peerFilePushedOnSavedAsSentWithItsSize() throws Exception {
        // A 3-byte file in the peer's shared folder gives the size the history row must record.
        write(new File(pc1, "shared/song.mp3"), 3, 1000000000000L);
        DevFileShareInfo share = Robolectric.buildActivity(DevFileShareInfo.class,
                new Intent().putExtra("DevName", "pc1").putExtra("DevID", "pc1")).setup().get();
        Host.idle();
        ListView files = share.getListView();
        // The first file row's item_check is clicked on a view built by the adapter; cancel_button
        // then starts PushWin, as the next intent shows.
        files.getAdapter().getView(0, null, files).findViewById(R.id.item_check).performClick();
        share.findViewById(R.id.cancel_button).performClick();
        Intent pick = next(share);
        PushWin pushWin = Robolectric.buildActivity(PushWin.class, pick).setup().get();
        Host.idle();
        // Row 0 of PushWin is picked; the view argument may be null here.
        pushWin.getListView().performItemClick(null, 0, 0);
        pushWin.findViewById(R.id.push_pushBtn).performClick();
        // PushWin's result goes back to DevFileShareInfo, which starts the push; until then waits
        // for the history row the push writes.
        Shadows.shadowOf(share).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(pushWin).getResultIntent());
        until("the history", () -> !history(app).isEmpty());
        assertEquals(3, new File(pc1, "inbox/song.mp3").length());
        MsgDevDao dao = new MsgDevDao(app);
        dao.open();
        try (Cursor c = dao.queryAll()) {
            assertTrue(c.moveToFirst());
            assertEquals(Direction.DIR_SEND.getCode(), c.getInt(c.getColumnIndex("m_direction")));
            // The row is marked DIR_SEND and its m_size of 3 matches the file's length.
            assertEquals(3, c.getLong(c.getColumnIndex("m_size")));
        }
        dao.close();
    }

    @Test
    public void checkedFilesPushedToDevicesPickedInPushWin() throws Exception {
        LocalDirList list = openList(listIntent(docs(), null, FileType.FileTypeUnknown.getCode()));
        // A checked folder cannot be pushed.
        check(list, "sub");
        // A checked folder alone gives the selectHint toast and starts no PushWin.
        list.findViewById(R.id.sync_files).performClick();
        assertEquals(app.getString(R.string.selectHint), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        // sub is unchecked again so that only C.mp3 is checked for the push.
        check(list, "sub");

        check(list, "C.mp3");
        list.findViewById(R.id.sync_files).performClick();
        Intent pick = next(list);
        assertEquals(PushWin.class.getName(), pick.getComponent().getClassName());
        // PushType 3 is what this list sends; the apk test starts PushWin with 2.
        assertEquals(3, pick.getIntExtra("PushType", 0));
        // An empty LockDevList gives the nodevice toast and no push.
        Shadows.shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("LockDevList", new ArrayList<>()));
        assertEquals(app.getString(R.string.nodevice), ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("LockDevList", new ArrayList<>(Arrays.asList("pc1"))));
        // A list naming pc1 starts the push, showing the progress dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closed by the back key while the push runs: its result is still saved, then no longer awaited.
        ShadowDialog.getLatestDialog().onBackPressed();
        // The worker's replies stay queued until the dialog is gone, so the results arrive with
        // nothing showing.
        pushed(list);
        assertTrue(new File(pc1, "inbox/C.mp3").isFile());
        assertEquals(Arrays.asList("pc1:C.mp3"), history(app));
        assertEquals(0, progressReceivers());
    }

    @Test
    public void apkThatFailsToCopyNotPushed() throws Exception {
        // A copy left by an earlier push, and the app's own file gone meanwhile.
        write(new File(AppState.getShareState().getExtraData() + "Maps.apk"), 5, 1000000000000L);
        // ApkPath names a file in the app's files folder that is never written, while a copy of
        // the same name already sits under getExtraData.
        PushWin pushWin = Robolectric.buildActivity(PushWin.class, new Intent(app, PushWin.class).putExtra("PushType", 2)
                .putExtra("ApkPath", new File(app.getFilesDir(), "Maps.apk").getPath())).setup().get();
        Host.idle();
        pushWin.getListView().performItemClick(null, 0, 0);
        pushWin.findViewById(R.id.push_pushBtn).performClick();
        // The wait ends once the copy's progress dialog closes.
        until("the copy", () -> !pushWin.progressDialog.isShowing());
        Thread.sleep(200); // room for a message sent after the failure
        Host.idle();
        // The failed copy leaves nothing in the peer's inbox.
        assertTrue(!new File(pc1, "inbox/Maps.apk").exists());
    }

    @Test
    public void fileLongPressPushesSendsOrSharesIt() throws Exception {
        File docs = docs();
        LocalDirList list = openList(listIntent(docs, null, FileType.FileTypeUnknown.getCode()));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        longPress(list, names(list).indexOf("sub"));
        // A long press on a folder opens no new dialog, so the latest one is still the same
        // object.
        assertSame("a folder has no file menu", before, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());

        int b = names(list).indexOf("b.txt");
        longPress(list, b);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The file menu lists push, Bluetooth, other apps and cancel, in that order.
        assertEquals(Arrays.asList(app.getString(R.string.menu_push_share), app.getString(R.string.menu_bluetooth_share),
                app.getString(R.string.menu_other_share), app.getString(R.string.cannel)), items(menu));
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());

        // Item 2 starts a chooser that wraps a send intent whose EXTRA_STREAM points at b.txt.
        Shadows.shadowOf(menu).clickOnItem(2);
        Intent chooser = next(list);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(docs, "b.txt").getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        longPress(list, b);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 starts the system Bluetooth sharing activity, named by its class.
        assertEquals("com.android.bluetooth.opp.BluetoothOppLauncherActivity", next(list).getComponent().getClassName());

        longPress(list, b);
        // Item 0 opens PushWin; returning pc1 from it pushes b.txt, and Host.idle is enough for
        // the row to read " (1/1)".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = next(list);
        Shadows.shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("LockDevList", new ArrayList<>(Arrays.asList("pc1"))));
        Host.idle();
        assertTrue(new File(pc1, "inbox/b.txt").isFile());
        assertEquals(app.getString(R.string.ResultOK) + " (1/1)",
                row(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listProgress)).getAdapter(), 0, "ItemText"));
    }

    @Test
    public void checkedFilesDeletedAfterConfirmingAndCountHandedBack() throws Exception {
        // Two songs in one folder, so deleting one leaves the category row at "(1) ".
        File a = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Band/a.mp3");
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Band/b.mp3");
        FileClassification music = openCategory(R.string.three);
        // The list is opened from the category so it carries the ListID its result is matched to.
        music.getListView().performItemClick(music.getListView().getChildAt(0), 0, 0);
        Intent open = next(music);
        LocalDirList list = openList(open);
        check(list, "a.mp3");

        list.findViewById(R.id.delete_files).performClick();
        // Cancelling the confirmation keeps the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(a.exists());
        list.findViewById(R.id.delete_files).performClick();
        assertEquals(app.getString(R.string.deleteConfirm), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Confirming removes the file, its row in the list and its MediaStore row, leaving one
        // audio row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(!a.exists());
        assertEquals(Arrays.asList("b.mp3"), names(list));
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        // Back finishes the list with a result; handed to the music screen, it updates that
        // folder's count to 1.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        Shadows.shadowOf(music).receiveResult(open, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        Host.idle();
        assertEquals("(1) " + dateOf(a.getParentFile()), row(music.getListAdapter(), 0, "ItemText"));
    }
}
