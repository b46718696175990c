/*
 * Tests the download screens against a com.sun HttpServer on a free loopback port, bound to the
 * app's DownloadService. setUp creates the download folder, records it in the share state as the
 * target, starts the server and keeps the service binder. Tests add tasks through the binder and
 * open DownloadDetailsDialog, HttpDownloadWin or NearDev's popup. Because transfers run on other
 * threads, the tests poll with Host.waitFor and stop /slow/ downloads at 50% until the gate is
 * released. tearDown releases the gate before stopping the server, so no handler stays blocked.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.Direction;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.MsgRecord;
import com.miradex.iPushServer.DownloadNode;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.DownloadServiceBinder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static org.junit.Assert.*;

/**
 * The download screens: the transfer list (DownloadDetailsDialog), the per-file dialog
 * (DownloadDialog), HttpDownloadWin and the popup menu (ListPopupMenu), with files served over
 * loopback HTTP. A request under /slow/ sends half its body and waits for {@link #gate}.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Each response sends 2000 bytes in two halves of 1000, so a /slow/ download holds at exactly
     * 50% progress.
     */
    private static final int SIZE = 2000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-shot latch. After countDown, every waiting or later /slow/ request sends its second
     * half at once.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer http;
    private String url;
    private String dir;
    private DownloadServiceBinder binder;
    /**
     * Written by the test thread and read by the server's handler threads, hence volatile.
     */
    private volatile boolean flaky = true;

    @Before
    public void setUp() throws Exception {
        AppState.clearAll();
        Host.storage();
        File downloads = new File(Environment.getExternalStorageDirectory(), "iPush");
        downloads.mkdirs();
        // The trailing slash lets tests build targets as dir + name. The same folder becomes the
        // share state's download folder.
        dir = downloads.getPath() + "/";
        AppState.getShareState().setTime(dir);
        // Port 0 lets the system pick a free port, which is read back to build url.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Because && binds tighter than ||, this means /missing/ always, or /flaky/ while
            // flaky is true. Such requests get 404 with no body (length -1).
            if (path.startsWith("/missing/") || flaky && path.startsWith("/flaky/")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // A fixed length of SIZE gives the client the total, which it needs to compute
            // percentages.
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[SIZE / 2]);
                out.flush();
                if (path.startsWith("/slow/")) {
                    gate.await();
                }
                out.write(new byte[SIZE / 2]);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The response is then closed after only its first
                // half.
                Thread.currentThread().interrupt();
            }
        });
        // A cached pool lets other requests be served while one handler waits on the gate. Without
        // an executor, the server handles requests on its single dispatcher thread.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        Host.startServices();
        app.bindService(new Intent(app, DownloadService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (DownloadServiceBinder) service;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The binder is set in onServiceConnected. Running posted work here makes it available
        // before any test uses it.
        Host.idle();
    }

    @After
    public void tearDown() {
        // Releasing the gate first lets blocked handlers finish. stop(0) then closes the server
        // without waiting.
        gate.countDown();
        http.stop(0);
    }

    @Test
    public void transferListShowsLiveProgressAndOpensTheHistoryRecord() throws Exception {
        // Each record id is passed as the task id, and addTask returns it unchanged. The second
        // task's record lets the list's Details action refer to history.
        int first = record("pc1", 2);
        int second = record("pc1", 2);
        assertEquals(first, binder.addTask(url + "/slow/a.txt", dir + "a.txt", SIZE, first));
        DownloadDetailsDialog list = open(true);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.transList);
        // Waits until the first half of a.txt has arrived. Progress then stays at 50 while the
        // gate is closed.
        Host.waitFor(() -> progress(list, 0) == 50);
        // a task queued while the list shows is appended to it
        assertEquals(second, binder.addTask(url + "/b.txt", dir + "b.txt", SIZE, second));
        Host.idle();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("a.txt|50%", shown(row(rows, 0)));
        assertEquals("b.txt|0%", shown(row(rows, 1)));
        // The counter reads as finished/total: none of the 2 tasks is done yet.
        assertEquals("(0/2)", list.progressText.getText().toString());
        // While tasks run, the button bar shows Hide and Cancel.
        assertEquals("Hide|Cancel", shown((View) list.actionButton.getParent()));

        gate.countDown();
        // When both tasks finish, the action button turns into Details. It opens the history
        // record, with ActionID 7 and the total of 2 from record(), and clearing the nodes
        // finishes the list.
        Host.waitFor(() -> "Details".contentEquals(list.actionButton.getText()));
        assertEquals("b.txt|100%", shown(row(rows, 1)));
        assertEquals("(2/2)", list.progressText.getText().toString());
        assertEquals(SIZE, new File(dir + "a.txt").length());
        list.actionButton.performClick();
        Intent details = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HrecordDetailsView.class.getName(), details.getComponent().getClassName());
        assertEquals(7, details.getLongExtra("ActionID", 0));
        assertEquals("Received", details.getStringExtra("Title"));
        assertEquals("Received 2 file(s) from pc1", details.getStringExtra("Info"));
        assertTrue(list.isFinishing());
        assertTrue(binder.getNodes().isEmpty());
    }

    @Test
    public void hiddenListGoesToTheStatusBarAndItsTapReopensIt() throws Exception {
        // Task id -1 has no history record behind it.
        binder.addTask(url + "/slow/c.txt", dir + "c.txt", SIZE, -1);
        DownloadDetailsDialog list = open(true);
        Host.waitFor(() -> progress(list, 0) == 50);
        // Hiding while running finishes the screen, clears downloadDetailsShown and posts the
        // status-bar notification.
        list.actionButton.performClick();
        assertTrue(list.isFinishing());
        assertFalse(AppState.downloadDetailsShown);
        ShadowNotificationManager bar = Shadows.shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull(bar.getNotification(19811216));

        gate.countDown();
        // Waits on binder.isPending after the gate opens, then reads the finished notification.
        Host.waitFor(binder::isPending);
        Notification done = bar.getNotification(19811216);
        assertEquals("Download finished", done.tickerText.toString());
        Intent tap = Shadows.shadowOf(done.contentIntent).getSavedIntent();
        // The notification's content intent reopens the list, which removes the notification. With
        // the single task done and no record, the action is Open, which views the file.
        DownloadDetailsDialog again = Robolectric.buildActivity(DownloadDetailsDialog.class, tap).setup().get();
        Host.idle();
        assertNull(bar.getNotification(19811216));
        assertEquals(100, progress(again, 0));
        assertEquals("Open", again.actionButton.getText().toString());
        again.actionButton.performClick();
        Intent view = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(dir + "c.txt")), view.getData());
        assertTrue(again.isFinishing());
    }

    @Test
    public void closingWhileRunningStopsEverythingOnlyAfterConfirming() throws Exception {
        binder.addTask(url + "/slow/d.txt", dir + "d.txt", SIZE, -1);
        DownloadDetailsDialog list = open(true);
        Host.waitFor(() -> progress(list, 0) == 50);
        Button close = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.closeButton);
        // Closing while a task runs asks first. Negative keeps the screen and the task.
        close.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop the downloads and close?", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(list.isFinishing());
        assertEquals(1, binder.getNodes().size());

        close.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(list.isFinishing());
        assertTrue(binder.getNodes().isEmpty());
        gate.countDown();
        // A confirmed close drops every task. The partial d.txt must disappear once its blocked
        // transfer ends.
        Host.waitFor(() -> !new File(dir + "d.txt").exists());

        // once everything is finished, closing asks nothing
        binder.addTask(url + "/e.txt", dir + "e.txt", SIZE, -1);
        Host.waitFor(binder::isPending);
        // TaskStart false opens the list over tasks that have already finished.
        DownloadDetailsDialog done = open(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
        assertTrue(done.isFinishing());
        assertTrue(binder.getNodes().isEmpty());
    }

    @Test
    public void failedTransferIsNotOfferedAsDone() throws Exception {
        binder.addTask(url + "/missing/g.txt", dir + "g.txt", SIZE, -1);
        // A 404 still leaves the task in a finished state, which is why the action must not become
        // Details or Open.
        Host.waitFor(() -> ((DownloadNode) binder.getNodes().get(0)).getState().isFinished());
        DownloadDetailsDialog list = open(false);
        assertEquals("Hide", list.actionButton.getText().toString());
        list.actionButton.performClick();
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void fileDialogShowsDetailsRestartsAFailedFileAndOpensAFinishedOne() throws Exception {
        binder.addTask(url + "/slow/s.txt", dir + "s.txt", SIZE, -1);
        binder.addTask(url + "/flaky/f.txt", dir + "f.txt", SIZE, -1);
        DownloadDetailsDialog list = open(true);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.transList);
        // Polls until row 1 shows f.txt as Failed at 0%, the state left by the 404.
        Host.waitFor(() -> shown(row(rows, 1)).equals("f.txt|Failed|0%"));

        rows.performItemClick(null, 1, 1);
        Dialog file = ShadowDialog.getLatestDialog();
        Button action = (Button) file.findViewById(R.id.ActionButton);
        // The file dialog lists name, full path, formatted size and its buttons, in view order,
        // through shown().
        assertEquals("f.txt|" + dir + "f.txt|" + FileUtils.formatFileSize(SIZE) + "|Download|Cancel",
                shown(file.getWindow().getDecorView()));
        // Restarting asks first. After flaky is cleared, the confirmed retry closes the dialog and
        // downloads the whole file.
        action.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.FileNeedDownload), Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(file.isShowing());
        flaky = false;
        action.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(file.isShowing());
        Host.waitFor(() -> progress(list, 1) == 100);
        assertEquals(SIZE, new File(dir + "f.txt").length());

        // the dialog of a running file switches to Open when everything is finished
        rows.performItemClick(null, 0, 0);
        Dialog running = ShadowDialog.getLatestDialog();
        Button open = (Button) running.findViewById(R.id.ActionButton);
        assertEquals("Download", open.getText().toString());
        gate.countDown();
        Host.waitFor(() -> "Open".contentEquals(open.getText()));
        open.performClick();
        Intent view = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(dir + "s.txt")), view.getData());
        assertFalse(running.isShowing());
        // Opening the file dismisses the dialog and clears downloadDialogShown.
        assertFalse(AppState.downloadDialogShown);

        rows.performItemClick(null, 1, 1);
        Dialog finished = ShadowDialog.getLatestDialog();
        assertEquals("Open", ((Button) finished.findViewById(R.id.ActionButton)).getText().toString());
        finished.findViewById(R.id.dismissButton).performClick();
        assertFalse(finished.isShowing());

        // the back key closes it as the dismiss button does
        rows.performItemClick(null, 1, 1);
        Dialog backed = ShadowDialog.getLatestDialog();
        assertTrue(AppState.downloadDialogShown);
        // Back must clear downloadDialogShown, just as the dismiss button does.
        backed.onBackPressed();
        Host.idle();
        assertFalse(backed.isShowing());
        assertFalse(AppState.downloadDialogShown);
    }

    @Test
    public void httpDownloadWindowFetchesAUrlIntoTheDownloadFolder() throws Exception {
        Intent start = new Intent(app, HttpDownloadWin.class).putExtra("HttpUrl", url + "/slow/h.txt");
        HttpDownloadWin win = Robolectric.buildActivity(HttpDownloadWin.class, start).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits until the progress dialog reaches 50, while the /slow/ request is held.
        Host.waitFor(() -> progress.getProgress() == 50);
        assertEquals("开始下载", win.statusText.getText().toString());
        // The positive button hides the progress dialog. The download goes on, and the status text
        // still changes when it ends.
        progress.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(progress.isShowing());
        gate.countDown();
        Host.waitFor(() -> "下载完成".contentEquals(win.statusText.getText()));
        assertEquals(SIZE, new File(dir + "h.txt").length());

        // A 404 URL must end in the error status and leave no file behind.
        HttpDownloadWin bad = Robolectric.buildActivity(HttpDownloadWin.class,
                new Intent().putExtra("HttpUrl", url + "/missing/x.txt")).setup().get();
        Host.waitFor(() -> "下载出错".contentEquals(bad.statusText.getText()));
        assertFalse(new File(dir + "x.txt").exists());
    }

    @Test
    public void popupMenuShowsItsItemsAndHandsTheChoiceToTheScreen() throws Exception {
        Host.peer(Host.peers(), "pc1");
        Host.wifi(true);
        Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup();
        Host.idle();
        NearDev near = Robolectric.buildActivity(NearDev.class).setup().get();
        Host.idle();
        ListView devices = near.getListView();
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        // The popup is added straight to the window manager, so it is found as the last view the
        // shadow has recorded.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(near.getWindowManager())).getViews();
        ListView menu = (ListView) windows.get(windows.size() - 1).findViewById(R.id.list_popup);
        assertEquals(5, menu.getAdapter().getCount());
        assertEquals("Pictures", shown(row(menu, 0)));
        assertTrue(menu.isShown());
        // Picking an item starts the matching screen for that device and closes the popup.
        menu.performItemClick(null, 0, 0);
        Intent files = Shadows.shadowOf(near).getNextStartedActivity();
        assertEquals(FileClassification.class.getName(), files.getComponent().getClassName());
        assertEquals("pc1", files.getStringExtra("PushDevID"));
        assertFalse(menu.isShown());
    }

    /** A received-file history row, as MyDevice writes it; its id is the task id. */
    private int record(String peer, int total) {
        MsgRecord record = new MsgRecord();
        record.setActionId(7);
        record.setDirection(Direction.DIR_RECVIED.getCode());
        record.setLinkDev(peer);
        record.setTotal(total);
        record.setTime("2024-01-02 03:04:05");
        MsgDevDao dao = new MsgDevDao(app);
        dao.open();
        // insertMessage returns the long row id, which is narrowed to int to serve as the task id.
        int id = (int) dao.insertMessage(record);
        dao.close();
        return id;
    }

    private DownloadDetailsDialog open(boolean taskStart) {
        // TaskStart tells the list whether it opens while tasks are running (true) or over
        // finished ones (false).
        DownloadDetailsDialog list = Robolectric.buildActivity(DownloadDetailsDialog.class,
                new Intent(app, DownloadDetailsDialog.class).putExtra("TaskStart", taskStart)).setup().get();
        Host.idle();
        return list;
    }

    private static int progress(DownloadDetailsDialog list, int row) {
        // fileNodes holds FileNode entries in row order, so row i's progress is read straight from
        // the data behind the list.
        return ((com.miradex.iPushServer.FileNode) list.fileNodes.get(row)).getProgress();
    }

    private static View row(ListView rows, int position) {
        return rows.getAdapter().getView(position, null, rows);
    }

    /** The texts a view shows: those of its visible text views, trimmed, joined with "|". */
    private static String shown(View view) {
        // A hidden or gone view yields an empty string, which the parent drops without a
        // separator. For example, children "f.txt", a gone button and "Failed" give
        // "f.txt|Failed".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder texts = new StringBuilder();
        // Non-group views that are not TextViews have no children to visit, so they yield an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shown(((ViewGroup) view).getChildAt(i));
            texts.append(text.isEmpty() || texts.length() == 0 ? "" : "|").append(text);
        }
        return texts.toString();
    }

}
