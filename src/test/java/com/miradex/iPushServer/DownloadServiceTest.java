/*
 * Drives DownloadService through its binder against a loopback HTTP server and a MsgDevDao table,
 * checking for each task its final Result broadcast, its row state and the file on disk. A test
 * inserts a message row with received(), queues its id with addTask and waits in awaitResult for
 * the first non-progress Result carrying that id. The slow.bin handler blocks on the release latch
 * halfway, which lets a test cancel a transfer mid-way; tearDown opens the latch so no handler
 * stays blocked when the server stops.
 */
package com.miradex.iPushServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.miradex.Host;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.MsgRecord;
import com.miradex.iPushApi.PushState;
import com.miradex.iPushApi.ResultCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Twelve bytes, sent as the body of the fixed-length and chunked responses and compared with
     * the saved files.
     */
    private static final byte[] DATA = "twelve bytes".getBytes();

    private Application app;
    private HttpServer http;
    private String base;
    private DownloadServiceBinder binder;
    private MsgDevDao dao;
    private File dir;
    /**
     * Opened by the failure test to let slow.bin finish after cancelAll, and again in tearDown for
     * every test.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Fixed-length response; the file name holds a space, and the test expects the URL built
        // with it to download in full.
        http.createContext("/shared/a b.txt", ex -> {
            ex.sendResponseHeaders(200, DATA.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(DATA);
            }
        });
        http.createContext("/shared/chunked.txt", ex -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(DATA);
            }
        });
        http.createContext("/shared/slow.bin", ex -> {
            // Declares 16384 bytes but sends 8192, flushes so the client sees progress, then waits
            // on the latch before sending the rest.
            ex.sendResponseHeaders(200, 2 * 8192);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[8192]);
                out.flush();
                release.await();
                out.write(new byte[8192]);
            } catch (InterruptedException e) {
                // Rethrown as IOException, the one checked exception the handler may throw.
                throw new IOException(e);
            }
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/shared/";
        // The device has room: createNode refuses a task when the storage is full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The service is created through Robolectric and its binder taken from onBind directly,
        // with no client connection.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        binder = (DownloadServiceBinder) service.onBind(new Intent(app, DownloadService.class));
        dao = new MsgDevDao(app);
        // Opened here and closed in tearDown; received() and the row state checks go through it.
        dao.open();
        dir = Files.createTempDirectory("dl").toFile();
    }

    @After
    public void tearDown() {
        release.countDown();
        http.stop(0);
        dao.close();
    }

    @Test
    public void queuedDownloadReachesItsFileAndResult() throws Exception {
        int row = received("a b.txt");
        File target = new File(dir, "a b.txt");
        // As MyDevice queues a received file: the first task after idle starts at once.
        assertEquals(row, binder.addTask(base + "a b.txt", target.getPath(), DATA.length, row));
        binder.startDownload();

        Intent result = awaitResult(row);
        assertEquals(ResultCode.ResultCodeComplete.getCode(), result.getIntExtra("ResultCMD", 0));
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
        // The service writes the outcome back to the row whose id it was given.
        assertEquals(PushState.STATE_DOWNLOAD_OK.getCode(), dao.getMessage(row).getState());

        // a server that sends no length still delivers the whole file
        row = received("chunked.txt");
        target = new File(dir, "chunked.txt");
        // No startDownload this time, and the expected length 12 is passed although the server
        // sends none.
        binder.addTask(base + "chunked.txt", target.getPath(), DATA.length, row);
        assertEquals(ResultCode.ResultCodeComplete.getCode(), awaitResult(row).getIntExtra("ResultCMD", 0));
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
    }

    /**
     * A missing file ends in an error Result, a failed row, no file and a batch not done; a new
     * batch leaves a running download alone, and one cancelled while it runs ends in a stop Result,
     * a cancelled row and no file; automatic ids stay apart.
     */
    @Test
    public void failedOrStoppedDownloadReportsAndMarksItsRow() throws Exception {
        int row = received("gone.txt");
        File target = new File(dir, "gone.txt");
        // No context serves gone.txt, so the request fails; resetDownload(false) is what runs the
        // queued task here.
        binder.addTask(base + "gone.txt", target.getPath(), 10, row);
        binder.resetDownload(false);

        Intent result = awaitResult(row);
        assertEquals(ResultCode.ResultCodeError.getCode(), result.getIntExtra("ResultCMD", 0));
        assertEquals(PushState.STATE_DOWNLOAD_FAIL.getCode(), dao.getMessage(row).getState());
        assertFalse(target.exists());
        assertFalse("a failed batch is not done", binder.isPending());
        // Nothing runs after the failure, so each next task queued (as MyDevice queues one while the
        // transfer list is open) starts at once.
        for (String name : new String[] {"next1", "next2"}) {
            int next = received(name);
            binder.addTask(base + "a b.txt", new File(dir, name).getPath(), DATA.length, next);
            assertEquals(ResultCode.ResultCodeComplete.getCode(), awaitResult(next).getIntExtra("ResultCMD", 0));
        }

        // Drops the finished tasks so the slow task becomes the first node, which
        // getNodes().get(0) relies on.
        binder.clearTasks();
        row = received("slow.bin");
        target = new File(dir, "slow.bin");
        binder.addTask(base + "slow.bin", target.getPath(), 2 * 8192, row);
        binder.resetDownload(false);
        DownloadNode node = (DownloadNode) binder.getNodes().get(0);
        // Polls for up to 10 seconds until some bytes have arrived, so the download is running
        // when the batch is cleared and cancelled.
        for (long end = System.currentTimeMillis() + 10000; node.getProgress() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // a new batch drops only finished tasks; the transfer list's Close stops them all
        binder.clearTasks();
        assertEquals(Arrays.asList(node), binder.getNodes());
        // cancelAll comes before the latch opens, so the handler is still holding back the second
        // half when the task stops.
        binder.cancelAll();
        release.countDown();
        result = awaitResult(row);
        assertEquals(ResultCode.ResultCodeStop.getCode(), result.getIntExtra("ResultCMD", 0));
        assertEquals(PushState.STATE_DOWNLOAD_CANNEL.getCode(), dao.getMessage(row).getState());
        // The partial file is removed after a stop as after an error.
        assertFalse(target.exists());

        // An id of -1 asks for an automatic id; each must be below -1 and each next one lower, so
        // if the first is -2 the second must be -3 or less.
        int auto = binder.addTask(base + "a b.txt", new File(dir, "x").getPath(), DATA.length, -1);
        assertTrue(auto < -1);
        assertTrue(binder.addTask(base + "a b.txt", new File(dir, "y").getPath(), DATA.length, -1) < auto);
    }

    private int received(String name) {
        // A row in state STATE_DOWNLOAD_NONE for a received file; its id becomes the task id, so
        // the service's state update and Result can be matched to it.
        MsgRecord r = new MsgRecord();
        r.setActionId(1);
        r.setFileName(name);
        r.setHttpSrc(base + name);
        r.setState(PushState.STATE_DOWNLOAD_NONE.getCode());
        return (int) dao.insertMessage(r);
    }

    /** The first Result broadcast for this task other than a progress report. */
    private Intent awaitResult(int id) throws InterruptedException {
        // Each round runs Host.idle and then scans every broadcast recorded in the test, so
        // Results for other ids are skipped by the ResultID match, and a missing ResultID reads as
        // 0; after 10 seconds without a match an AssertionError names the task.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            Host.idle();
            for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
                if ("action.Anypush.ServerDownload.Result".equals(i.getAction()) && i.getIntExtra("ResultID", 0) == id
                        && i.getIntExtra("ResultCMD", 0) != ResultCode.ResultCodeProgress.getCode()) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no Result for task " + id);
    }
}
