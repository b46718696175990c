/*
 * Robolectric tests that drive the app's entry activities by building them with intents and
 * clicking their views. Each test then checks three things: the next started activity's intent,
 * the values stored in the "sys_config" preferences, and the latest alert dialog. Host.storage()
 * runs before every test, and tests that need the network first start the Host services, peers and
 * server. The helpers chain the steps: login fills and submits the form, and started asserts which
 * class was launched and returns its intent for the next buildActivity. For the version check,
 * release writes an APK and a properties file under the directory named by the ipush.releases
 * system property, and mainPageChecked polls AppState until the version list arrives.
 */
package com.miradex.iPushUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.miradex.Host;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.CallMode;
import com.miradex.iPushApi.DeviceType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Login, the tab host and its version check, shares from other apps, the welcome guides, user login. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Runs before each test, so Host.storage() has been called before any activity is built or any
     * file is written under external storage.
     */
    @Before
    public void mountStorage() {
        Host.storage();
    }

    /**
     * Opens the same "sys_config" file in private mode (0) that the tests check login names,
     * device types and the IsWelCome flag against.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sys_config", 0);
    }

    /**
     * Builds loginAct with StartMode 0, types the name and picks the spinner entry by index, then
     * clicks login; callers inspect the returned activity for started intents or dialogs.
     */
    private static loginAct login(String name, int type) {
        loginAct act = Robolectric.buildActivity(loginAct.class,
                new Intent().putExtra("StartMode", 0)).setup().get();
        act.accountInput.setText(name);
        ((Spinner) act.findViewById(R.id.SpinnerInput)).setSelection(type);
        // Runs queued main-looper work between the spinner selection and the click, so anything
        // the selection posted is handled before login reads the form.
        Host.idle();
        act.findViewById(R.id.login_button).performClick();
        return act;
    }

    @Test
    public void firstRunStoresNameAndTypeThenOpensMainPage() {
        // Spinner index 2 is expected to be stored as DeviceTypeTV's code; the name field's hint
        // shows Build.MODEL, which is also the name stored when the field is left empty.
        loginAct act = login("Kitchen tablet", 2);
        assertEquals(Build.MODEL, act.accountInput.getHint().toString());
        assertEquals("Kitchen tablet", prefs().getString("localDevName", null));
        assertEquals(DeviceType.DeviceTypeTV.getCode(), prefs().getInt("localDevType", -1));
        // The StartMode of 0 given to loginAct is passed on unchanged to MainPage, and loginAct
        // finishes after starting it.
        assertEquals(0, started(act, MainPage.class).getIntExtra("StartMode", -1));
        assertTrue(act.isFinishing());
    }

    @Test
    public void loginNameRulesAndStoredName() {
        // This name has 33 characters and is refused: the account_length_error dialog is shown, no
        // activity starts and no name is stored.
        loginAct tooLong = login("123456789012345678901234567890123", 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_length_error),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Shadows.shadowOf(tooLong).getNextStartedActivity());
        assertNull(prefs().getString("localDevName", null));

        // An empty name falls back to Build.MODEL, and spinner index 0 stores the Android phone
        // type.
        loginAct empty = login("", 0);
        assertEquals(Build.MODEL, prefs().getString("localDevName", null));
        assertEquals(DeviceType.DeviceTypePhoneAndroid.getCode(), prefs().getInt("localDevType", -1));
        started(empty, MainPage.class);

        loginAct again = Robolectric.buildActivity(loginAct.class, // a stored name
                new Intent().putExtra("StartMode", 1)).setup().get();
        // With a name already stored by the previous login, building loginAct goes straight on to
        // MainPage without a click, carrying its StartMode of 1.
        assertEquals(1, started(again, MainPage.class).getIntExtra("StartMode", -1));
    }

    @Test
    public void mainPageSwitchesTabsByButtonsAndBroadcastAndKeepsBack() {
        MainPage page = Robolectric.buildActivity(MainPage.class,
                new Intent().putExtra("StartMode", 0)).setup().get();
        // Tabs are checked by tag; myDev is the tab shown first, and the buttons switch to set and
        // hrecord.
        assertEquals("myDev", page.tabHost.getCurrentTabTag());
        page.settingsButton.performClick();
        assertEquals("set", page.tabHost.getCurrentTabTag());
        page.historyButton.performClick();
        assertEquals("hrecord", page.tabHost.getCurrentTabTag());

        // The ChangeTabActivity broadcast with TabNum 1 selects the nearDev tab and checks its
        // button; Host.idle() delivers the broadcast before the asserts.
        page.sendBroadcast(new Intent("action.anypush.ChangeTabActivity").putExtra("TabNum", 1));
        Host.idle();
        assertEquals("nearDev", page.tabHost.getCurrentTabTag());
        assertTrue(page.nearDevButton.isChecked());

        // Back is consumed (onKeyDown returns true) and does not finish the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
    }

    /**
     * Temp directory created on the first release call and reused by later ones within the JVM;
     * its path is published through the ipush.releases system property.
     */
    private static File releases;

    /** One release APK on the update server stand-in, with this version code. */
    static void release(int vcode) throws IOException {
        // Only the first call creates the directory and sets the property; later calls overwrite
        // the same two files, so the last call decides the offered version, e.g. release(1) then
        // release(7) leaves vcode=7.
        if (releases == null) {
            releases = Files.createTempDirectory("releases").toFile();
            System.setProperty("ipush.releases", releases.getPath());
        }
        // 4096 zero bytes; the install test checks that the file handed to the installer has
        // exactly this length.
        Files.write(new File(releases, "app.apk").toPath(), new byte[4096]);
        // Package name, device type, version code and name, language and one changelog line; vname
        // is vcode followed by ".0", so 7 gives 7.0.
        Files.write(new File(releases, "app.properties").toPath(), ("pname=com.miradex.iPushUi\ndtype=APhone\nvcode="
                + vcode + "\nvname=" + vcode + ".0\nlang=en\nchangeLog.1=Faster pushes\n").getBytes());
    }

    /**
     * MainPage with its first tab, MyDevice (which stores the installed version code); the tab
     * host creates that tab inside MainPage.onCreate, before the version answer can arrive.
     * Returns once the version list is in.
     */
    private static MainPage mainPageChecked() throws Exception {
        Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup();
        MainPage page = Robolectric.buildActivity(MainPage.class,
                new Intent().putExtra("StartMode", 0)).setup().get();
        // Polls for up to 15 seconds in 50 ms steps, idling the main looper each time so results
        // posted from other threads are delivered.
        long end = System.currentTimeMillis() + 15000;
        while (AppState.releaseVersions.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Host.idle();
        }
        // An extra 200 ms and one more idle let work that follows the list's arrival finish before
        // callers look for a dialog.
        Thread.sleep(200);
        Host.idle();
        // Fails the test if no version list arrived before the timeout.
        assertFalse(AppState.releaseVersions.isEmpty());
        return page;
    }

    @Test
    public void mainPageOffersOnlyANewerReleaseAndInstallsIt() throws Exception {
        Host.startServices();
        Host.peers();
        Host.server();
        // Marks the version note as already shown, so the only dialog the test expects is the
        // update prompt.
        new AppSettings(RuntimeEnvironment.getApplication()).markVersionNoteShown();
        // Version code 1 is not treated as newer, so building MainPage shows no dialog at all.
        release(1);
        mainPageChecked();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version code 7 is newer, so the find_new_ver prompt becomes the latest dialog.
        release(7);
        MainPage page = mainPageChecked();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.find_new_ver), Shadows.shadowOf(dialog).getMessage().toString());
        // Accepting the prompt shows the progress dialog and starts the download; the loop then
        // waits up to 15 seconds for the install intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertNotNull(page.progressDialog);
        Intent view = null;
        long end = System.currentTimeMillis() + 15000;
        while (view == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Host.idle();
            view = Shadows.shadowOf(page).getNextStartedActivity();
        }
        // The install intent views the downloaded app.apk with the package-archive MIME type, and
        // its 4096-byte length shows the whole file arrived.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("app.apk"));
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals(4096, new File(view.getData().getPath()).length());
    }

    /**
     * Pops the next started activity from the shadow, asserts that it exists and targets the given
     * class, and returns it for the next buildActivity; because it pops, two calls check two
     * separate launches.
     */
    static Intent started(Activity activity, Class<?> type) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void sharedFileReachesSharePushWinThroughLoginOrDirectly() throws Exception {
        Host.startServices();
        Host.peers();
        // A 100-byte file under external storage, sent as an image/jpeg ACTION_SEND with
        // EXTRA_STREAM pointing at it.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        Files.write(photo.toPath(), new byte[100]);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));

        AppState.myDeviceAlive = false; // no MyDevice running: the app is not started
        ThirdCall call = Robolectric.buildActivity(ThirdCall.class, send).setup().get();
        // With MyDevice not alive, ThirdCall forwards to loginAct in CALL mode and finishes
        // itself.
        Intent toLogin = started(call, loginAct.class);
        assertEquals(CallMode.CALL.getCode(), toLogin.getIntExtra("StartMode", -1));
        assertTrue(call.isFinishing());
        loginAct login = Robolectric.buildActivity(loginAct.class, toLogin).setup().get();
        // The login click uses the default name; the resulting MainPage intent carries the CALL
        // mode on to MyDevice.
        login.findViewById(R.id.login_button).performClick();
        Intent toMain = started(login, MainPage.class);
        MainPage page = Robolectric.buildActivity(MainPage.class, toMain).setup().get();
        // the tab host gives MyDevice MainPage's start mode
        MyDevice device = Robolectric.buildActivity(MyDevice.class, new Intent(page, MyDevice.class)
                .putExtra("StartMode", page.getIntent().getIntExtra("StartMode", 0))).setup().get();
        // In CALL mode MyDevice opens SharePushWin, which holds the shared photo's path in its
        // filePath field, read by reflection.
        Intent toShare = started(device, SharePushWin.class);
        SharePushWin win = Robolectric.buildActivity(SharePushWin.class, toShare).setup().get();
        assertEquals(photo.getPath(), ReflectionHelpers.getField(win, "filePath"));

        // MyDevice runs now: the share goes straight to SharePushWin
        ThirdCall again = Robolectric.buildActivity(ThirdCall.class, send).setup().get();
        started(again, SharePushWin.class);
    }

    @Test
    public void sharingWithoutAStreamShowsTheErrorDialog() {
        // An ACTION_SEND without EXTRA_STREAM shows ThirdCallError in a dialog that cannot be
        // cancelled; ThirdCall finishes only after the positive button is clicked, and starts
        // nothing.
        ThirdCall call = Robolectric.buildActivity(ThirdCall.class,
                new Intent(Intent.ACTION_SEND).setType("image/jpeg")).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(call.getString(R.string.ThirdCallError), Shadows.shadowOf(dialog).getMessage().toString());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertFalse(call.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(call.isFinishing());
        assertNull(Shadows.shadowOf(call).getNextStartedActivity());

        // An ACTION_SENDTO mail link is refused with the same error.
        ThirdCall mail = Robolectric.buildActivity(ThirdCall.class,
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:ann@example.com"))).setup().get();
        assertEquals(mail.getString(R.string.ThirdCallError),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void welcomeViewPagesByDotsThenRemembersItWasSeenOrButtonGoesToLogin() {
        WelcomeView guide = Robolectric.buildActivity(WelcomeView.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
        // The pager opens on item 1, and the dot of the current item is disabled while the others
        // stay enabled.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(1).isEnabled());

        dots.getChildAt(0).performClick(); // the edge page bounces back to page 1
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        dots.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(dots.getChildAt(3).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        // Reaching page 3 through the dots does not leave the guide.
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());

        // The start button opens login in NORMAL mode but leaves IsWelCome unset; paging past the
        // last page with dot 4 also opens login and does set it.
        guide.findViewById(R.id.startButton).performClick();
        assertEquals(CallMode.NORMAL.getCode(), started(guide, loginAct.class).getIntExtra("StartMode", -1));
        assertFalse(prefs().getBoolean("IsWelCome", false));
        dots.getChildAt(4).performClick(); // the edge page past the last guide page
        started(guide, loginAct.class);
        assertTrue(prefs().getBoolean("IsWelCome", false));

        // Once IsWelCome is true, a new WelcomeView forwards to login straight away and finishes.
        WelcomeView seen = Robolectric.buildActivity(WelcomeView.class).setup().get();
        started(seen, loginAct.class);
        assertTrue(seen.isFinishing());
    }

    /**
     * Sends a down and then an up 10 ms later, both at y 50 and with no move events in between, so
     * only the horizontal distance varies.
     */
    private static void fling(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void welcomeWinFlingsThroughItsImagesThenRemembersItWasSeen() {
        WelcomeWin win = Robolectric.buildActivity(WelcomeWin.class).setup().get();
        ImageView image = (ImageView) win.findViewById(R.id.welcome_win);
        // A 50 px drag does not turn the image; a 200 px drag to the left moves to index 1 and
        // shows bitmaps[1], and a drag to the right goes back to 0.
        fling(image, 300, 250); // too short
        assertEquals(0, win.index);
        fling(image, 300, 100);
        assertEquals(1, win.index);
        assertSame(win.bitmaps[1], ((BitmapDrawable) image.getDrawable()).getBitmap());
        fling(image, 100, 300);
        assertEquals(0, win.index);
        // Two more left flings from index 0 start nothing; the next one opens login in NORMAL mode
        // and sets IsWelCome.
        fling(image, 300, 100);
        fling(image, 300, 100);
        assertNull(Shadows.shadowOf(win).getNextStartedActivity());
        fling(image, 300, 100);
        assertEquals(CallMode.NORMAL.getCode(), started(win, loginAct.class).getIntExtra("StartMode", -1));
        assertTrue(prefs().getBoolean("IsWelCome", false));
        // After that, a fresh WelcomeWin forwards straight to login.
        started(Robolectric.buildActivity(WelcomeWin.class).setup().get(), loginAct.class);
    }

    @Test
    public void userloginStoresTheUserOnLoginOnly() {
        // Clicking register opens MainPage but stores nothing, so a new Userlogin starts with an
        // empty name.
        Userlogin first = Robolectric.buildActivity(Userlogin.class).setup().get();
        first.userNameInput.setText("ann");
        first.passwordInput.setText("secret");
        first.findViewById(R.id.register).performClick();
        started(first, MainPage.class);
        assertEquals("", Robolectric.buildActivity(Userlogin.class).setup().get().userNameInput.getText().toString());

        // The login button stores the name, the password and UserFlag in the activity's own
        // preferences (getPreferences, not sys_config), and the next Userlogin is filled in from
        // them.
        Userlogin second = Robolectric.buildActivity(Userlogin.class).setup().get();
        second.userNameInput.setText("ann");
        second.passwordInput.setText("secret");
        second.findViewById(R.id.login_button).performClick();
        started(second, MainPage.class);
        assertTrue(second.isFinishing());
        assertTrue(second.getPreferences(0).getBoolean("UserFlag", false));

        Userlogin third = Robolectric.buildActivity(Userlogin.class).setup().get();
        assertEquals("ann", third.userNameInput.getText().toString());
        assertEquals("secret", third.passwordInput.getText().toString());
    }
}
