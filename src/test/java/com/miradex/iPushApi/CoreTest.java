/*
 * Robolectric tests of where the app keeps its data and how it reads server answers: settings in
 * sys_config, trusted devices and shared folders in LocalDataStore, message history in MsgDevDao,
 * table rebuilds by onUpgrade, the release list parsed into AppState, the loaders waking their
 * waiters, and the release request XML. Each test works on the application taken in setUp. record
 * and release build fixtures, parse feeds XML to VersionListHandler, and dom with text read XML
 * back by tag. AppState.releaseVersions is static and shared by every parse call, and the later
 * version checks expect each parse to replace its contents.
 */
package com.miradex.iPushApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.miradex.iPushUi.FilesHost;
import com.miradex.iPushUi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsAreKeptInSysConfig() {
        // A fresh AppSettings reports the defaults: an Android phone type, the CFG_NOTICE receive
        // option, and not yet registered.
        AppSettings settings = new AppSettings(app);
        assertEquals(DeviceType.DeviceTypePhoneAndroid.getCode(), settings.getLocalDevType());
        assertEquals(ConfigOption.CFG_NOTICE.getCode(), settings.getRevConfig());
        assertFalse(settings.isRegistered());

        settings.setLocalDevName("Pocket");
        settings.setLocalDevType(DeviceType.DeviceTypePadAndroid.getCode());
        settings.setRevConfig(ConfigOption.CFG_SAVE.getCode());
        settings.setTrustManagerEnabled(true);
        settings.markRegistered();

        // Reads the raw preference file to pin the storage names (file sys_config, keys
        // localDevName and StrRevConfig). The -1 default makes a missing key fail the check.
        SharedPreferences prefs = app.getSharedPreferences("sys_config", 0);
        assertEquals("Pocket", prefs.getString("localDevName", null));
        assertEquals(ConfigOption.CFG_SAVE.getCode(), prefs.getInt("StrRevConfig", -1));
        // A second instance must read every value back, so nothing may live only in the first
        // object's memory.
        AppSettings again = new AppSettings(app);
        assertEquals("Pocket", again.getLocalDevName());
        assertEquals(DeviceType.DeviceTypePadAndroid.getCode(), again.getLocalDevType());
        assertTrue(again.isTrustManagerEnabled());
        assertTrue(again.isRegistered());
    }

    @Test
    public void trustListAndSharedFoldersAreKeptInILivedb() {
        LocalDataStore store = new LocalDataStore(app);
        store.open();
        store.insertDevice("pc1", "Desk", DeviceType.DeviceTypePcWindows.getCode());
        store.insertDevice("ph2", "Phone", DeviceType.DeviceTypePhoneAndroid.getCode());
        assertTrue(store.updateDevice("pc1", "Office", DeviceType.DeviceTypePcWindows.getCode()));
        assertTrue(store.deleteDevice("ph2"));
        // insertShareFile returns the new folder's row id, which deleteShareFile takes later.
        long folder = store.insertShareFile("Music", "/sdcard/Music");
        store.close();

        // Reopening through a new store shows that the rename and the delete reached the database.
        store = new LocalDataStore(app);
        store.open();
        Cursor devices = store.queryDevices();
        assertTrue(devices.moveToFirst());
        assertEquals(1, devices.getCount());
        // Columns 1 to 3 hold device id, nickname and type code, so pc1 appears with its new
        // nickname Office.
        assertEquals("pc1", devices.getString(1));
        assertEquals("Office", devices.getString(2));
        assertEquals(DeviceType.DeviceTypePcWindows.getCode(), devices.getInt(3));
        devices.close();
        Cursor folders = store.queryShareFiles();
        assertTrue(folders.moveToFirst());
        assertEquals("Music", folders.getString(1));
        assertEquals("/sdcard/Music", folders.getString(2));
        folders.close();
        // Deletes report whether a row went away: the folder by its row id gives true, and a
        // second delete of ph2 finds nothing and gives false.
        assertTrue(store.deleteShareFile((int) folder));
        assertFalse(store.deleteDevice("ph2"));
        store.close();
    }

    @Test
    public void messageHistoryIsKeptInAnypushMsgDb() {
        MsgDevDao dao = new MsgDevDao(app);
        dao.open();
        // An empty table gives 0 as the last action id.
        assertEquals(0, dao.getLastActionId());
        // insertMessage returns the new row id; first is the id that updateState and getMessage
        // take below.
        int first = (int) dao.insertMessage(record(7, "a.jpg"));
        dao.insertMessage(record(7, "b.jpg"));
        dao.insertMessage(record(8, "c.txt"));
        assertTrue(MsgDevDao.isChanged());
        // 8 is both the last and the largest action id inserted, so this check does not tell those
        // two readings apart.
        assertEquals(8, dao.getLastActionId());

        // The test reads without moveToFirst, so queryByActionId must return the cursor already on
        // its first row, the a.jpg insert. Column 0 is the row id, 6 the file name and 8 the save
        // path.
        Cursor batch = dao.queryByActionId(7);
        assertEquals(2, batch.getCount());
        assertEquals(first, batch.getInt(0));
        assertEquals("a.jpg", batch.getString(6));
        assertEquals("/sdcard/in/a.jpg", batch.getString(8));
        batch.close();

        // updateState gives true for an existing row and false for row 999, which none of the
        // three inserts reached.
        assertTrue(dao.updateState(first, PushState.STATE_DOWNLOAD_OK.getCode()));
        MsgRecord updated = dao.getMessage(first);
        assertEquals(PushState.STATE_DOWNLOAD_OK.getCode(), updated.getState());
        assertEquals("pc1", updated.getDevId());
        assertEquals(2048, updated.getSize());
        assertFalse(dao.updateState(999, PushState.STATE_DOWNLOAD_OK.getCode()));

        // Deleting action 7 removes both of its rows and leaves only c.txt, which deleteAll then
        // reports as 1 row removed.
        assertTrue(dao.deleteByActionId(7));
        assertEquals(0, dao.queryByActionId(7).getCount());
        assertEquals(1, dao.queryAll().getCount());
        assertEquals(1, dao.deleteAll());
        dao.close();
    }

    /** A version bump must leave both databases usable: onUpgrade rebuilds their tables. */
    @Test
    public void upgradeRebuildsBothDatabases() {
        LocalDataStore store = new LocalDataStore(app);
        store.open();
        // A device row is written first, so the rebuild can be seen to drop it.
        store.insertDevice("pc1", "Desk", 10);
        store.close();
        SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
        // onUpgrade is called directly on the open database, from version 1 to 2, instead of
        // through a real version change.
        new DbHelper(app).onUpgrade(db, 1, 2);
        db.close();
        // After the rebuild the old row is gone and inserts succeed, so the tables exist again.
        // The message database is checked the same way below.
        store.open();
        assertEquals(0, store.queryDevices().getCount());
        assertTrue(store.insertShareFile("Music", "/sdcard/Music") > 0);
        store.close();

        MsgDevDao dao = new MsgDevDao(app);
        dao.open();
        dao.insertMessage(record(3, "a.jpg"));
        dao.close();
        db = new MsgDbHelper(app).getWritableDatabase();
        new MsgDbHelper(app).onUpgrade(db, 1, 2);
        db.close();
        dao.open();
        assertEquals(0, dao.queryAll().getCount());
        assertTrue(dao.insertMessage(record(4, "b.jpg")) > 0);
        dao.close();
    }

    /** The server's /release/v1 answer (content=Base64 of the release list) into AppState. */
    @Test
    public void versionListIsParsedIntoAppState() throws Exception {
        // Three releases out of order, with vcodes 12, 130 and 126. Each has two changeLog
        // entries: the log argument, then "more".
        String list = "<?xml version=\"1.0\" encoding=\"utf-8\"?><releases>"
                + release("12", "1.1", "old") + release("130", "1.3", "fix<1>") + release("126", "1.2", "x")
                + "</releases>";
        String body = "content=" + Base64.getEncoder().encodeToString(list.getBytes(StandardCharsets.UTF_8));
        // decodeContent turns the content= body back into the XML before parsing.
        parse(JNIOAuth.decodeContent(body));

        assertEquals(3, AppState.releaseVersions.size());
        // Index 1 is the release with vcode 130, the highest of 12, 130 and 126.
        assertEquals(1, AppState.findLatestVersionIndex());
        VersionInfo newest = AppState.releaseVersions.get(1);
        assertEquals("130", newest.getVcode());
        assertEquals("http://127.0.0.1/release/files/v130.apk", newest.getLink());
        assertEquals(2, newest.changeLogs.size());
        // CDATA keeps fix<1> as literal text. The display text numbers each log from 1 and ends
        // each one with a newline.
        assertEquals("fix<1>", newest.changeLogs.get(0));
        assertTrue(newest.buildDisplayText(app).contains("1:fix<1>\n2:more\n"));

        // Text with entities reaches the handler in pieces.
        parse("<releases><release><vcode>131</vcode><link>http://127.0.0.1/get?v=131&amp;lang=en</link>"
                + "<changeLog>Faster &amp; smaller</changeLog></release></releases>");
        // Both values must come out whole with & restored, so the handler has to join every piece
        // of an element's text.
        assertEquals("http://127.0.0.1/get?v=131&lang=en", AppState.releaseVersions.get(0).getLink());
        assertEquals(Arrays.asList("Faster & smaller"), AppState.releaseVersions.get(0).changeLogs);

        parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><releases></releases>");
        // An empty list gives -1, which also shows that the three releases from the first parse
        // were not kept.
        assertEquals(-1, AppState.findLatestVersionIndex());
    }

    /**
     * MyDevice starts the picture and app loads; the screens listing them wait, several at once.
     * MediaStore holds a row whose folder has since been deleted.
     */
    @Test
    public void loadsWakeEveryWaiterAndCloseTheMediaCursor() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        // Wraps the media provider to record every cursor it hands out, then registers it under
        // the MediaStore authority so the image loader's queries reach it.
        FilesHost.MediaProvider media = new FilesHost.MediaProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                Cursor cursor = super.query(uri, columns, where, args, order);
                cursors.add(cursor);
                return cursor;
            }
        };
        media.onCreate();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        ContentValues gone = new ContentValues();
        // The row's file lies in a Gone folder that is never created on the external storage.
        gone.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStorageDirectory(), "Gone/a.jpg").getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);

        // Clearing both loaded flags makes waitForLoaded block until the next load finishes.
        LocalImageLoader.setLoaded(false);
        SystemAppLoader.setLoaded(false);
        List<Thread> waiters = new ArrayList<>();
        // Three waiters per loader check that one load wakes all of them, not just one.
        for (int i = 0; i < 3; i++) {
            waiters.add(new Thread(LocalImageLoader::waitForLoaded));
            waiters.add(new Thread(SystemAppLoader::waitForLoaded));
        }
        for (Thread waiter : waiters) {
            waiter.setDaemon(true);
            waiter.start();
        }
        // The loads start only once every waiter is parked in WAITING, so no wake-up can come
        // before a wait.
        for (Thread waiter : waiters) {
            while (waiter.getState() != Thread.State.WAITING) {
                Thread.sleep(5);
            }
        }
        new LocalImageLoader(app).load();
        new SystemAppLoader().load(app, 48);
        for (Thread waiter : waiters) {
            // Each waiter gets up to 10 s. One still alive means a load left it waiting.
            waiter.join(10000);
            assertFalse(waiter.isAlive());
        }
        // Exactly one media query runs, and its cursor ends up closed even with the missing folder
        // in the result.
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    /** The release request holds what the update server reads from it (register and logs: ServerTest). */
    @Test
    public void releaseXmlIsWhatTheServerReads() throws Exception {
        // Builds the request, parses it as a DOM and checks four fields by tag: package name,
        // APhone device type, the verLang resource and the tools class.
        Document release = dom(new ReleaseXmlBuilder(app).buildXml());
        assertEquals(app.getPackageName(), text(release, "pname"));
        assertEquals("APhone", text(release, "dtype"));
        assertEquals(app.getString(R.string.verLang), text(release, "lang"));
        assertEquals("tools", text(release, "pclass"));
    }

    /**
     * A received-file record for the given action id and file name. The size 2048 and device pc1
     * are what the history test checks after getMessage.
     */
    private static MsgRecord record(long action, String name) {
        MsgRecord r = new MsgRecord();
        r.setActionId(action);
        r.setTime("2024-01-02 03:04");
        r.setDirection(Direction.DIR_RECVIED.getCode());
        r.setLinkDev("Desk");
        r.setFileName(name);
        r.setHttpSrc("http://127.0.0.1/" + name);
        r.setSavePath("/sdcard/in/" + name);
        r.setState(PushState.STATE_DOWNLOAD_NONE.getCode());
        r.setSize(2048);
        r.setTotal(1);
        r.setDevId("pc1");
        r.setDevType(DeviceType.DeviceTypePcWindows.getCode());
        return r;
    }

    /**
     * Every field is wrapped in CDATA, so the log text passes through unescaped.
     */
    private static String release(String vcode, String vname, String log) {
        return "<release><dtype><![CDATA[APhone]]></dtype><vcode><![CDATA[" + vcode + "]]></vcode>"
                + "<vname><![CDATA[" + vname + "]]></vname><lang><![CDATA[en]]></lang>"
                + "<size><![CDATA[4096]]></size><link><![CDATA[http://127.0.0.1/release/files/v" + vcode
                + ".apk]]></link><changeLog><![CDATA[" + log + "]]></changeLog>"
                + "<changeLog><![CDATA[more]]></changeLog></release>";
    }

    /** Parses as VersionFetchTask does: a namespace-aware SAX reader with VersionListHandler. */
    private static void parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(new VersionListHandler(AppState.releaseVersions));
        reader.parse(new InputSource(new StringReader(xml)));
    }

    private static Document dom(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(Document doc, String tag) {
        // Returns the text of the first element with the tag. A missing tag makes item(0) null, so
        // the call throws NullPointerException.
        return doc.getElementsByTagName(tag).item(0).getTextContent();
    }
}
