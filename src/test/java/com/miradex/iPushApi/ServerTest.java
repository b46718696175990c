/*
 * Runs the app's update-server client code under Robolectric against the server from
 * Host.server(): device registration, release version checks, push log upload and their failure
 * paths. Tests either run a task directly on this thread or wait through Host.waitFor for an
 * asynchronous outcome. Version checks go through check(), which counts listener callbacks in
 * calls; JUnit makes a new instance per test, so each test starts from zero. The release folder
 * property and the JNIOAuth settings are shared, so setUp, tearDown and the portal test's finally
 * block set them and put them back.
 */
package com.miradex.iPushApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miradex.Host;
import com.miradex.iPushUi.ListItem;
import com.miradex.standin.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Registration, version check and push log upload against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private Application app;
    private UpdateServer server;
    private File releases;
    /**
     * Counters kept in an array so the listener lambdas in check() can increment them; index 0
     * counts onUpdate calls, index 1 onFailure calls, and both accumulate over every check made in
     * one test.
     */
    private final int[] calls = new int[2]; // onUpdate, onFailure

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Host.server();
        // A fresh empty folder per test, published through the ipush.releases property, so only
        // the files that test writes can be offered as releases.
        releases = Files.createTempDirectory("releases").toFile();
        System.setProperty("ipush.releases", releases.getPath());
    }

    @After
    public void tearDown() {
        // Puts back the key and secret that refusedRequestsFailAndStoreNothing replaces with a
        // wrong one; JNIOAuth is reached through getInstance, so the change would otherwise carry
        // into later tests.
        JNIOAuth.getInstance().setAPPVerify("key", "secret");
        System.clearProperty("ipush.releases");
    }

    @Test
    public void registersThisDevice() {
        new DeviceRegistrar(app).register(thisDevice());

        // Registration completes asynchronously, so this waits until AppSettings reports the
        // device registered before reading what the server stored.
        Host.waitFor(() -> new AppSettings(app).isRegistered());
        // The devId comes from thisDevice's subtitle; the dtype, vcode and nickname checked below
        // come from its unread code, progress and app name.
        String xml = stored(server.getRegistrations(), "<devId>02:00:00:00:00:01</devId>");
        assertNotNull(xml);
        assertTrue(xml, xml.contains("<dtype>APhone</dtype>"));
        assertTrue(xml, xml.contains("<vcode>12</vcode>"));
        assertTrue(xml, xml.contains("<nickname>my phone</nickname>"));
    }

    @Test
    public void versionCheckFillsTheReleaseList() throws Exception {
        // A release with vcode 13 for this package and the APhone type, with two numbered
        // change-log lines that the display text must list as 1:faster and 2:fixes.
        write("anypush-13.properties", "pname=" + app.getPackageName() + "\ndtype=APhone\nvcode=13\nvname=1.3\n"
                + "lang=en\nchangeLog.1=faster\nchangeLog.2=fixes\n");
        write("anypush-13.apk", "apk bytes");

        check(new ReleaseXmlBuilder(app).buildXml());

        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertEquals(1, AppState.releaseVersions.size());
        VersionInfo release = AppState.releaseVersions.get(0);
        assertEquals("13", release.getVcode());
        // The link must point at the apk written beside the properties file, under the server's
        // /release/files/ path.
        assertTrue(release.getLink(), release.getLink().endsWith("/release/files/anypush-13.apk"));
        String text = release.buildDisplayText(app);
        assertTrue(text, text.contains("1.3") && text.endsWith("1:faster\n2:fixes\n"));
    }

    /** A request the server refuses, at the token step (wrong signature) or the release step. */
    @Test
    public void refusedRequestsFailAndStoreNothing() throws Exception {
        // A different device id, so a registration of the :01 device stored by another test cannot
        // satisfy the null check below.
        PushInfo device = thisDevice();
        device.setSubtitle("02:00:00:00:00:09");
        // With a wrong secret the token step is refused; RegisterTask.run is called directly on
        // this thread, so its outcome is asserted straight after.
        JNIOAuth.getInstance().setAPPVerify("key", "not the secret");
        new RegisterTask(new DeviceRegistrar(app), device).run();
        assertFalse(new AppSettings(app).isRegistered());
        assertNull(stored(server.getRegistrations(), "<devId>02:00:00:00:00:09</devId>"));

        // Still with the wrong secret, this version check must fail, taking calls[1] from 0 to 1.
        check(new ReleaseXmlBuilder(app).buildXml());
        assertEquals(1, calls[1]);

        // With the right secret back, a body that is not a release request fails at the release
        // step, so the failure count reaches 2 while no update was ever reported.
        JNIOAuth.getInstance().setAPPVerify("key", "secret");
        check("not a release request");
        assertEquals(0, calls[0]);
        assertEquals(2, calls[1]);
    }

    @Test
    public void uploadsPushLogs() {
        ListItem notes = new ListItem(); // an installed app as SystemAppLoader lists it
        notes.setLabel("Notes");
        notes.setPackageName("org.example.notes");
        notes.setVersionCode("7");
        notes.setVersionName("0.7");

        // AppEntry wraps the ListItem; the uploaded document must carry its package name, version
        // code and version name.
        new PushLogUploader().uploadLogs(Collections.singletonList(new AppEntry(notes)));

        // The upload is asynchronous; stored is called again after the wait because the lambda's
        // result is not kept.
        Host.waitFor(() -> stored(server.getLogs(), "<pname>org.example.notes</pname>") != null);
        String xml = stored(server.getLogs(), "<pname>org.example.notes</pname>");
        assertTrue(xml, xml.contains("<vcode>7</vcode>"));
        assertTrue(xml, xml.contains("<vname>0.7</vname>"));
    }

    /** A Wi-Fi sign-in page answers every address with 200 and no token: no crash, the check fails. */
    @Test
    public void signInPageInsteadOfTokens() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back on the next lines to build
        // the URL.
        HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html>Sign in to the Wi-Fi</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        String url = "http://127.0.0.1:" + portal.getAddress().getPort();
        // Both token URLs now point at the portal, which answers each with its HTML page instead
        // of a token.
        JNIOAuth.getInstance().setUrlGroup(url + "/oauth/request_token", "", url + "/oauth/access_token");
        try {
            // Run directly with an empty app list; the test fails if this throws.
            new LogUploadTask(new PushLogUploader(), Collections.emptyList()).run();
            check(new ReleaseXmlBuilder(app).buildXml());
            assertEquals(0, calls[0]);
            assertEquals(1, calls[1]);
        } finally {
            // Puts the token URLs back to JNIOAuth.SERVER and stops the portal even when an
            // assertion fails, so later tests reach the usual endpoints.
            JNIOAuth.getInstance().setUrlGroup(JNIOAuth.SERVER + "/oauth/request_token", "",
                    JNIOAuth.SERVER + "/oauth/access_token");
            portal.stop(0);
        }
    }

    private PushInfo thisDevice() {
        PushInfo info = new PushInfo();
        info.setSubtitle("02:00:00:00:00:01");
        info.setUnread(DeviceType.DeviceTypePhoneAndroid.getCode());
        info.setContent(app.getPackageName());
        info.setExtra("en");
        info.setDetail("1.2");
        info.setProgress(12);
        info.setAppName("my phone");
        return info;
    }

    /** Runs one version check as MainPage does and waits for its answer on the main looper. */
    private void check(String request) {
        // Snapshot of the callbacks seen so far; waiting for the sum to pass it waits for this
        // check's answer, whether update or failure, without resetting the counters.
        int answers = calls[0] + calls[1];
        VersionChecker checker = new VersionChecker();
        checker.setUpdateListener(() -> calls[0]++);
        checker.setFailureListener(() -> calls[1]++);
        checker.checkVersion(request);
        Host.waitFor(() -> calls[0] + calls[1] > answers);
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(releases, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }


    /** The last document stored with this text in it, or null. */
    private static String stored(List<String> documents, String text) {
        // Every document is scanned and found is overwritten on each match, so the last match wins
        // and an empty list or no match leaves null; for [A with the text, B without, C with] the
        // result is C.
        String found = null;
        for (String document : documents) {
            found = document.contains(text) ? document : found;
        }
        return found;
    }
}
