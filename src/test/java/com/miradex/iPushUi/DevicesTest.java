/*
 * Robolectric tests for the device screens: MyDevice's disc menu and label, NearDev's peer list,
 * TrustManagerWin, LocalDevInfo and the receive options. Each test starts from a cleared AppState,
 * with a peers directory, Wi-Fi, storage and services set up through Host. It then adds peers as
 * subdirectories, builds activities and drives them with taps, menu items, dialog buttons and
 * broadcasts. Host.idle follows each step that posts work, so the assertions see the settled
 * state. Helpers read private fields by reflection (the disc's icon centres, the LAN engine's
 * trusted set and trustEnabled flag) and read the LocalDataStore and MsgDevDao tables by column
 * index.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;
import com.miradex.iPushApi.MsgDevDao;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.DiscMenuView;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Directory from Host.peers, set anew in each setUp. Tests create peers in it with Host.peer
     * and make a peer leave by deleting its subdirectory.
     */
    private File peers;

    @Before
    public void setUp() throws Exception {
        // Clearing first keeps devices and share state from an earlier test out of this one.
        AppState.clearAll();
        peers = Host.peers();
        Host.wifi(true);
        Host.storage();
        Host.startServices();
    }

    /** MyDevice as MainPage starts its tab. */
    private MyDevice myDevice() {
        // setup() runs the activity through create, start and resume. Host.idle then lets posted
        // work finish, such as the channel binding that later tests read through channelServer.
        MyDevice device = Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup().get();
        Host.idle();
        return device;
    }

    private Intent next() {
        // Each call removes the intent it returns from the shadow application's queue, so
        // successive calls see successive launches. When nothing was started it returns null,
        // which assertNull(next()) relies on.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    /** Taps item i of the disc menu where the disc draws it. */
    private static void tapDisc(DiscMenuView disc, int i) throws Exception {
        // iconItems is private, so it is read by reflection. Its entries get their centerX and
        // centerY when the disc draws, which is why callers draw the disc before tapping.
        Field field = DiscMenuView.class.getDeclaredField("iconItems");
        field.setAccessible(true);
        Object item = Array.get(field.get(disc), i);
        float x = field(item, "centerX"), y = field(item, "centerY");
        // A down and an up at the same point, both with time 0 and meta state 0, make a single tap
        // on the icon's centre.
        disc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        disc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the device is on the LAN engine's trust list. */
    private static boolean trusted(MyDevice device, String id) {
        // The trusted set lives on the Robolectric shadow of the dev channel, so it is reached
        // through Shadow.extract rather than through the channel object itself.
        Set<?> trusted = ReflectionHelpers.getField(Shadow.extract(device.channelServer.getDevChannel()), "trusted");
        return trusted.contains(id);
    }

    /**
     * getDeclaredField only sees fields declared on the object's own class, not on its
     * superclasses. A wrong name throws NoSuchFieldException, which fails the test.
     */
    private static float field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }

    @Test
    public void myDeviceDiscMenuOpensItsScreensAndLabelShowsDeviceType() throws Exception {
        MyDevice device = myDevice();
        // This expects the device type that setUp leaves in place to give the label "My phone".
        assertEquals("My phone", ((TextView) device.findViewById(R.id.devicetext)).getText().toString());
        DiscMenuView disc = (DiscMenuView) device.findViewById(R.id.discmenuview);
        // The bitmap is at least 1×1 because createBitmap rejects a zero width or height, and the
        // view may not have a size yet. Drawing is what places the icon centres that tapDisc
        // reads.
        disc.draw(new Canvas(Bitmap.createBitmap(Math.max(disc.getWidth(), 1), Math.max(disc.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        String[] items = {"Pictures", "Videos", "Music", "Shared folders"};
        // Icons 0 to 3 open FileClassification with the matching WhichItem. Icon 4 opens
        // ShareAppWin, and icon 5 opens LocalDirList at the external storage root.
        for (int i = 0; i < 4; i++) {
            tapDisc(disc, i);
            Intent intent = next();
            assertEquals(FileClassification.class.getName(), intent.getComponent().getClassName());
            assertEquals(items[i], intent.getStringExtra("WhichItem"));
        }
        tapDisc(disc, 4);
        assertEquals(ShareAppWin.class.getName(), next().getComponent().getClassName());
        tapDisc(disc, 5);
        Intent sd = next();
        assertEquals(LocalDirList.class.getName(), sd.getComponent().getClassName());
        assertEquals(FileUtils.getExternalStorageDir(), sd.getStringExtra("DirEnter"));

        // A new MyDevice is built after each settings change, because the label is expected to
        // reflect the stored type when the activity is created.
        new AppSettings(app).setLocalDevType(DeviceType.DeviceTypePadAndroid.getCode());
        assertEquals("My pad", ((TextView) myDevice().findViewById(R.id.devicetext)).getText().toString());
        new AppSettings(app).setLocalDevType(DeviceType.DeviceTypeTV.getCode());
        assertEquals("My TV", ((TextView) myDevice().findViewById(R.id.devicetext)).getText().toString());
    }

    /** The disc is laid out again when only the view's height, or only its width, changes. */
    @Test
    public void discMenuFollowsTheViewSize() throws Exception {
        DiscMenuView disc = (DiscMenuView) myDevice().findViewById(R.id.discmenuview);
        // The sizes change only the height (600 to 300) and then only the width (480 to 240). For
        // each size the centre is expected at (width / 2, height × 0.4). For example, 480×300
        // gives (240, 120).
        for (int[] size : new int[][] {{480, 600}, {480, 300}, {240, 300}}) {
            disc.layout(0, 0, size[0], size[1]);
            disc.draw(new Canvas(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)));
            assertEquals(size[0] / 2f, field(disc, "centerX"), 0.01);
            assertEquals(size[1] * 0.4f, field(disc, "centerY"), 0.01);
        }
    }

    @Test
    public void turningThePhoneKeepsMainPageMyDeviceAndTheLan() throws Exception {
        Host.peer(peers, "pc1");
        Intent start = new Intent().putExtra("StartMode", 0);
        ActivityController<MainPage> page = Robolectric.buildActivity(MainPage.class, start).setup();
        // Both activities are built from the same StartMode 0 intent, so each rotation check
        // covers MyDevice in its tab role.
        ActivityController<MyDevice> tab = Robolectric.buildActivity(MyDevice.class, start).setup();
        MainPage pageBefore = page.get();
        MyDevice tabBefore = tab.get();
        Host.idle();
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric keeps the same instance across configurationChange only when the manifest
        // declares that the activity handles the change. Otherwise it recreates the activity, and
        // the assertSame checks would fail.
        page.configurationChange(turned);
        tab.configurationChange(turned);
        Host.idle();
        assertSame(pageBefore, page.get());
        assertSame(tabBefore, tab.get());
        assertFalse(tabBefore.isDestroyed());
        // pc1 was found before the rotation and must still be in AppState afterwards.
        assertNotNull(AppState.findDevice("pc1"));

        PackageManager pm = app.getPackageManager();
        for (Class<?> single : new Class<?>[] {NetViewImg.class, DownloadDetailsDialog.class}) {
            // NetViewImg and DownloadDetailsDialog must be singleTop, so a repeated launch reuses
            // the screen already on top.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, pm.getActivityInfo(new ComponentName(app, single), 0).launchMode);
        }
    }

    @Test
    public void withoutWifiTheLanWaitsUntilAConnectivityChange() {
        Host.peer(peers, "pc1");
        Host.wifi(false);
        myDevice();
        // With Wi-Fi off, no peer is discovered even though pc1 exists.
        assertTrue(AppState.getDevices().isEmpty());
        // The broadcast helper also asserts that exactly one ChangeTabActivity broadcast was sent.
        // Its TabNum of 1 is what MyDevice sends when there is no Wi-Fi.
        Intent tab = broadcast("action.anypush.ChangeTabActivity");
        assertEquals(1, tab.getIntExtra("TabNum", -1));
        Host.wifi(true);
        // Host.wifi(true) alone does not start discovery. Only the connectivity broadcast does,
        // and that is the behaviour under test.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertNotNull(AppState.findDevice("pc1"));
    }

    @Test
    public void bindingTheChannelLoadsTheTrustList() throws Exception {
        // Each peer has a file in its outbox, so without trust filtering both peers would send a
        // file node.
        Files.write(new File(Host.peer(peers, "pc1"), "outbox/a.txt").toPath(), "a".getBytes());
        Files.write(new File(Host.peer(peers, "pc2"), "outbox/b.txt").toPath(), "b".getBytes());
        // The trust row is stored before MyDevice is built, so it must be loaded when the channel
        // is bound.
        trust("pc2");
        new AppSettings(app).setTrustManagerEnabled(true);
        MyDevice device = myDevice();
        assertEquals(2, AppState.getDevices().size());
        assertTrue(AppState.findDevice("pc2").isTrust());
        assertFalse(AppState.findDevice("pc1").isTrust());
        // The trust list must hold pc2 both in AppState (isTrust) and in the LAN engine's own set.
        assertTrue(trusted(device, "pc2"));
        // with trust on, only the trusted peer's outbox reaches this device
        assertEquals("pc2", broadcast("action.ServerCall.receiveFileNodeInfo").getStringExtra("DevID"));
    }

    @Test
    public void exitDialogExitsMinimisesOrCancelsAndQuitAllFinishes() {
        Host.peer(peers, "pc1");
        MyDevice device = myDevice();
        // Back opens the exit dialog. Its negative button cancels, so the activity keeps running.
        device.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(device.isFinishing());
        // Options menu item 0 opens the same exit dialog. Its neutral button minimises by starting
        // the home screen, without finishing.
        Shadows.shadowOf(device).clickMenuItem(0);
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(device.isFinishing());
        device.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Exiting may finish the activity only after asynchronous work, so the test polls with
        // waitFor instead of checking once. The device list is expected to be cleared by the exit.
        Host.waitFor(device::isFinishing);
        assertTrue(AppState.getDevices().isEmpty());

        MyDevice other = myDevice();
        // The quitAll broadcast must finish any live MyDevice, including one that never opened the
        // exit dialog.
        app.sendBroadcast(new Intent("action.anyPush.quitAll"));
        Host.idle();
        assertTrue(other.isFinishing());
    }

    /**
     * Stores a device row that uses the id as its name too, with the Windows PC type. Tests use
     * such rows as the trusted devices.
     */
    private void trust(String id) {
        LocalDataStore store = new LocalDataStore(app);
        store.open();
        store.insertDevice(id, id, DeviceType.DeviceTypePcWindows.getCode());
        store.close();
    }

    /**
     * Scans every row, matching column 1 (the id) and returning column 2 (the name). If several
     * rows match, the last one wins. It returns null when no row matches, which tests use to check
     * that a device is untrusted.
     */
    private String storedName(String id) {
        LocalDataStore store = new LocalDataStore(app);
        store.open();
        String name = null;
        Cursor c = store.queryDevices();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            if (id.equals(c.getString(1))) {
                name = c.getString(2);
            }
        }
        c.close();
        store.close();
        return name;
    }

    private NearDev nearDev() {
        // Built after myDevice() in the tests, so the discovered peers are already in AppState
        // when the list fills.
        NearDev nd = Robolectric.buildActivity(NearDev.class).setup().get();
        Host.idle();
        return nd;
    }

    /** The texts row i of a list shows. */
    private static String row(ListView list, int i, int... ids) {
        // Renders row i through the adapter with no recycled view, so it reads the row's current
        // data even for rows not laid out. The texts of the given ids are joined with " / ".
        View view = list.getAdapter().getView(i, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? " / " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static String nearRow(NearDev nd, int i) {
        return row(nd.getListView(), i, R.id.neardev_title, R.id.neardev_content);
    }

    @Test
    public void nearDevListsPeersTrustedFirstAndFollowsRefreshes() throws Exception {
        Host.peer(peers, "pc1");
        File pc2 = Host.peer(peers, "pc2");
        trust("pc2");
        new AppSettings(app).setTrustManagerEnabled(true);
        myDevice();
        NearDev nd = nearDev();
        assertEquals(2, nd.getListView().getAdapter().getCount());
        // The trusted pc2 is expected first, even though pc1 was created before it.
        assertEquals("pc2 / Online (trusted)", nearRow(nd, 0));
        assertEquals("pc1 / Online", nearRow(nd, 1));
        // The trust manager is opened before the rename, so its list must follow the rename
        // without being rebuilt by the test.
        TrustManagerWin trustWin = Robolectric.buildActivity(TrustManagerWin.class).setup().get();

        // a renamed peer shows its new name; a trusted one is renamed in the database and the trust list
        Files.write(new File(pc2, "nickname").toPath(), "Office".getBytes());
        // Options menu item 0 refreshes the list, which picks up the nickname file written just
        // before.
        Shadows.shadowOf(nd).clickMenuItem(0);
        Host.idle();
        assertEquals("Office / Online (trusted)", nearRow(nd, 0));
        assertEquals("Office", storedName("pc2"));
        assertEquals("Office", row((ListView) trustWin.findViewById(R.id.trustmanager_list), 0, R.id.trustmanager_item_title));

        // a removed peer goes, refreshed from PushWin
        deleteTree(new File(peers, "pc1"));
        // The refresh is started from PushWin (PushType 3), but NearDev's list must still drop the
        // deleted pc1.
        PushWin pushWin = Robolectric.buildActivity(PushWin.class, new Intent().putExtra("PushType", 3)).setup().get();
        Host.idle();
        pushWin.findViewById(R.id.push_refreshLayout).performClick();
        Host.idle();
        assertEquals(1, nd.getListView().getAdapter().getCount());
        assertEquals("Office / Online (trusted)", nearRow(nd, 0));
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so recursion stops
        // there. The result of delete is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    @Test
    public void emptyNearDevOffersTheAppOrNetworkSettings() {
        myDevice();
        NearDev nd = nearDev();
        View empty = nd.findViewById(R.id.mydev_emptymanager);
        TextView text = (TextView) nd.findViewById(R.id.textApp_block);
        // With no peers, the empty panel replaces the list.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, nd.getListView().getVisibility());
        assertEquals("No devices have been found on the network yet.", text.getText().toString());
        // The second button is invisible while Wi-Fi is on. It appears only in the no-Wi-Fi state
        // checked further down.
        assertEquals(View.INVISIBLE, nd.findViewById(R.id.butApp_block_2).getVisibility());
        nd.findViewById(R.id.butApp_block_1).performClick();
        // Button 1 offers a choice. Item 0 sends the file at the share state's title path through
        // Bluetooth, and item 1 sends a plain-text share.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent bluetooth = next();
        assertEquals("com.android.bluetooth.opp.BluetoothOppLauncherActivity", bluetooth.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(AppState.getShareState().getTitle())), bluetooth.getParcelableExtra(Intent.EXTRA_STREAM));
        nd.findViewById(R.id.butApp_block_1).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent share = next();
        assertEquals("text/plain", share.getType());
        assertEquals(app.getString(2131230802), share.getStringExtra(Intent.EXTRA_TEXT));

        // The connectivity broadcast makes the empty panel switch to its no-Wi-Fi text. In that
        // state button 1 opens Wi-Fi settings and button 2 opens tethering settings.
        Host.wifi(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertEquals("This phone is not connected to a Wi-Fi network or hotspot.", text.getText().toString());
        nd.findViewById(R.id.butApp_block_1).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", next().getAction());
        nd.findViewById(R.id.butApp_block_2).performClick();
        assertEquals("com.android.settings.TetherSettings", next().getComponent().getClassName());
    }

    @Test
    public void nearDevRowPushesFilesAndLongPressBrowsesTrustsOrCloses() throws Exception {
        Host.peer(peers, "pc1");
        // The type file marks ph1 as an Android phone, while pc1 has no type file. Later checks
        // expect pc1 to be browsable and ph1 to show the "shares no files" tip.
        Files.write(new File(Host.peer(peers, "ph1"), "type").toPath(),
                String.valueOf(DeviceType.DeviceTypePhoneAndroid.getCode()).getBytes());
        MyDevice device = myDevice();
        NearDev nd = nearDev();
        ListView list = nd.getListView();
        // Popup positions 0 to 4 map to these screens. The order differs from the disc: Pictures,
        // app sharing, Music, Videos, then folders. WhichItem is null for the two screens that
        // take no category.
        String[] screens = {FileClassification.class.getName(), ShareAppWin.class.getName(),
                FileClassification.class.getName(), FileClassification.class.getName(), LocalDirList.class.getName()};
        String[] items = {"Pictures", null, "Music", "Videos", null};
        for (int i = 0; i < 5; i++) {
            // A row tap opens a popup window. Its list is found through the shadow application's
            // latest popup window.
            list.performItemClick(list.getChildAt(0), 0, 0);
            // The popup is looked up again on each pass because each row tap opens a new one.
            ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_popup);
            menu.performItemClick(null, i, i);
            Intent intent = next();
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertEquals("pc1", intent.getStringExtra("PushDevID"));
            assertEquals(items[i], intent.getStringExtra("WhichItem"));
        }

        // browse: a computer's shares, or the tip for a phone
        longPress(list, 0);
        // The long-press dialog is titled with the device name. Its items are 1 browse, 2 trust or
        // untrust, and 3 close.
        assertEquals("pc1", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent browse = next();
        assertEquals(DevFileShareInfo.class.getName(), browse.getComponent().getClassName());
        assertEquals("pc1", browse.getStringExtra("DevID"));
        longPress(list, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("ph1\nshares no files.", ShadowToast.getTextOfLatestToast());

        // trust: with trust management off, the alert leads to the trust manager
        longPress(list, 0);
        // With trust management off, item 2 shows an alert instead of trusting. Its positive
        // button opens TrustManagerWin.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("The trust manager is off. Turn it on to trust devices.",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TrustManagerWin.class.getName(), next().getComponent().getClassName());
        new AppSettings(app).setTrustManagerEnabled(true);
        longPress(list, 0);
        // Once trust management is on, item 2 must update all three places: the stored row, the
        // engine's trust list and the row label.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("pc1", storedName("pc1"));
        assertTrue(trusted(device, "pc1"));
        assertEquals("pc1 / Online (trusted)", nearRow(nd, 0));
        longPress(list, 0);
        // For a trusted device, item 2 reads "Stop trusting this device", and clicking it undoes
        // all three changes.
        assertEquals("Stop trusting this device", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[2]);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertNull(storedName("pc1"));
        assertFalse(trusted(device, "pc1"));
        assertEquals("pc1 / Online", nearRow(nd, 0));

        longPress(list, 0);
        // Item 3 only dismisses the dialog and starts no screen.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Host.idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next());
    }

    @Test
    public void nearDevRefreshAndTrustBeforeTheChannelAndSharesOfADeviceThatLeftDoNothing() throws Exception {
        Host.peer(peers, "pc1");
        myDevice();
        // the refresh menu item, picked before the channel service has answered
        NearDev early = Robolectric.buildActivity(NearDev.class).create().get();
        assertNull(early.channelServer);
        // Refresh with no channel bound must not throw.
        Shadows.shadowOf(early).clickMenuItem(0);
        // trust, picked before the channel service has answered: nothing changes
        new AppSettings(app).setTrustManagerEnabled(true);
        longPress(early.getListView(), 0);
        // Trust with no channel bound must not store a row.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertNull(storedName("pc1"));
        Host.idle();

        // shares picked as the device leaves: gone from the device list, its row not yet rebuilt
        NearDev nd = nearDev();
        ListView list = nd.getListView();
        // The dialog is opened while pc1 is listed. pc1 is then removed and a refresh is
        // requested, so the dialog outlives the device.
        longPress(list, 0);
        deleteTree(new File(peers, "pc1"));
        Shadows.shadowOf(nd).clickMenuItem(0);
        // Main-looper tasks run one at a time, stopping as soon as pc1 leaves AppState. Tasks
        // posted after that, such as rebuilding the rows, stay queued, so the stale row is still
        // shown. If pc1 never leaves AppState, this loop does not end.
        while (AppState.findDevice("pc1") != null) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Browsing a device that has left must start no screen, and the final idle must empty the
        // list.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.idle();
        assertNull(next());
        assertEquals(0, list.getAdapter().getCount());
    }

    private static void longPress(ListView list, int i) {
        // Calls the long-click listener directly. getChildAt(i) is null when row i has not been
        // laid out, and the listener receives it as given.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
    }

    private static boolean trustEnabled(MyDevice device) throws Exception {
        // The trustEnabled flag, like the trusted set, is kept on the dev channel's shadow, so it
        // is read by reflection from there.
        Object engine = Shadow.extract(device.channelServer.getDevChannel());
        Field field = engine.getClass().getDeclaredField("trustEnabled");
        field.setAccessible(true);
        return field.getBoolean(engine);
    }

    @Test
    public void trustManagerSwitchesTrustAndRemovesTrustedDevices() throws Exception {
        Host.peer(peers, "pc1");
        trust("pc1");
        trust("pc2");
        AppSettings settings = new AppSettings(app);
        settings.setTrustManagerEnabled(true);
        MyDevice device = myDevice();
        TrustManagerWin win = Robolectric.buildActivity(TrustManagerWin.class).setup().get();
        Host.idle();
        ListView list = (ListView) win.findViewById(R.id.trustmanager_list);
        TextView status = (TextView) win.findViewById(R.id.trustmanager_status);
        assertEquals("Trust manager: on", status.getText().toString());
        // Both stored rows are listed, including pc2, which has no peer directory.
        assertEquals(2, list.getAdapter().getCount());

        // Tapping a row asks for confirmation. Negative keeps the row. Positive removes it from
        // the adapter, the list, the store, the engine's trust list and the AppState device's
        // trust flag.
        list.performItemClick(null, 0, 0);
        assertEquals("Remove pc1 from the trusted devices?", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, list.getCount());
        assertEquals("pc2", row(list, 0, R.id.trustmanager_item_title));
        assertNull(storedName("pc1"));
        assertFalse(trusted(device, "pc1"));
        assertFalse(AppState.findDevice("pc1").isTrust());
        // Removal must also have sent exactly one refreshNearList broadcast.
        broadcast("action.TrustManagerWin.refreshNearList");

        View toggle = win.findViewById(R.id.trustmanager_status_view);
        // Turning trust off asks first, and negative leaves it on. Turning it back on shows no
        // dialog, which is why the latest dialog is still the earlier confirmation.
        toggle.performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(settings.isTrustManagerEnabled());
        toggle.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(settings.isTrustManagerEnabled());
        // Switching off must reach the LAN engine too, not only the stored setting, and it hides
        // the list.
        assertFalse(trustEnabled(device));
        assertEquals("Trust manager: off", status.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        toggle.performClick();
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(settings.isTrustManagerEnabled());
        assertTrue(trustEnabled(device));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pushedFileIsShownRecordedOrDownloadedByTheReceiveOption() throws Exception {
        File outbox = new File(Host.peer(peers, "pc1"), "outbox");
        Files.write(new File(outbox, "a.jpg").toPath(), "jpg".getBytes());
        AppSettings settings = new AppSettings(app);
        settings.setImgShow(true);
        // With image showing on, a pushed .jpg opens NetViewImg right away, with an ImgUrl ending
        // in its file name.
        myDevice();
        Intent shown = next();
        assertEquals(NetViewImg.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringExtra("ImgUrl").endsWith("/a.jpg"));

        // as SysConfig sets the receive options: no pictures at once, a notice
        settings.setImgShow(false);
        // The share state is marked unread so the next file brings the message notice. The
        // connectivity broadcast is what the test sends so that the new outbox file is picked up.
        AppState.getShareState().setRead(false);
        Files.write(new File(outbox, "b.txt").toPath(), "bb".getBytes());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertEquals(MyMsgessDialog.class.getName(), next().getComponent().getClassName());
        // received() lists the stored records, so this shows only b.txt was recorded. The next
        // step expects c.txt appended after it.
        assertEquals("[b.txt]", received());

        // CFG_SAVE is set both in settings and as the share state's priority. The pushed file must
        // then open DownloadDetailsDialog.
        settings.setRevConfig(ConfigOption.CFG_SAVE.getCode());
        AppState.getShareState().setPriority(ConfigOption.CFG_SAVE.getCode());
        Files.write(new File(outbox, "c.txt").toPath(), "ccc".getBytes());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        Intent details = next();
        assertEquals(DownloadDetailsDialog.class.getName(), details.getComponent().getClassName());
        assertEquals("[b.txt, c.txt]", received());
        Robolectric.buildActivity(DownloadDetailsDialog.class, details).setup();
        // The share state's getTime value is used as the download folder. The wait ends once all 3
        // bytes of c.txt are written.
        File saved = new File(AppState.getShareState().getTime(), "c.txt");
        Host.waitFor(() -> saved.length() == 3);
    }

    /** The file names of the received records. */
    private String received() {
        // Column 6 of each MsgDevDao row is read as the file name, and the names are kept in
        // cursor order.
        MsgDevDao dao = new MsgDevDao(app);
        dao.open();
        List<String> names = new ArrayList<>();
        Cursor c = dao.queryAll();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            names.add(c.getString(6));
        }
        c.close();
        dao.close();
        return names.toString();
    }

    @Test
    public void localSharedFoldersRegisterOpenAndCancel() throws Exception {
        File folder = Files.createTempDirectory("docs").toFile();
        Files.write(new File(folder, "x.txt").toPath(), "x".getBytes());
        LocalDataStore store = new LocalDataStore(app);
        store.open();
        store.insertShareFile("docs", folder.getPath());
        store.close();
        // a new process: the stored shares are registered as MyDevice binds the channel
        LocalDevInfo.sharedFoldersSynced = false;
        MyDevice device = myDevice();
        // A stored share named docs is served under /local/docs/, so an existing file must answer
        // 200.
        URL shared = new URL(Host.fileService(device.channelServer.getDevChannel()) + "/local/docs/x.txt");
        assertEquals(200, ((HttpURLConnection) shared.openConnection()).getResponseCode());
        // nothing in the app opens this screen: it is started as its intent asks
        LocalDevInfo local = Robolectric.buildActivity(LocalDevInfo.class,
                new Intent().putExtra("DevName", "My shares")).setup().get();
        Host.idle();
        assertEquals("My shares", ((TextView) local.findViewById(R.id.winName)).getText().toString());
        ListView list = local.getListView();
        assertEquals("docs / " + folder.getPath(), row(list, 0, R.id.ItemTitle, R.id.ItemText));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = next();
        assertEquals(LocalDirList.class.getName(), open.getComponent().getClassName());
        assertEquals(folder.getPath(), open.getStringExtra("DirEnter"));

        // Context menu item 0 cancels the share. That must empty the list, make the same URL
        // answer 404 and delete the stored row.
        list.showContextMenuForChild(list.getChildAt(0));
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(404, ((HttpURLConnection) shared.openConnection()).getResponseCode());
        store.open();
        Cursor rows = store.queryShareFiles();
        assertEquals(0, rows.getCount());
        rows.close();
        store.close();
    }

    private static void clickDialog(int which) {
        // Clicks a button of the most recent alert dialog, then runs posted work so the click's
        // effects are visible.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        Host.idle();
    }

    private Intent broadcast(String action) {
        Intent found = null;
        // Scans every broadcast sent during the test. It fails if the action was sent more than
        // once or never, so callers also assert a count of exactly one.
        for (Intent intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                assertNull("more than one " + action, found);
                found = intent;
            }
        }
        assertNotNull(action, found);
        return found;
    }
}
