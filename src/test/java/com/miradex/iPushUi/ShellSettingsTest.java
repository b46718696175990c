/*
 * Robolectric tests for the settings tab activity SysConfig and the screens it opens: receive
 * settings, about, trust manager and version check. They click rows, then check what lands in the
 * "sys_config" shared preferences, in the shared AppState, in row text and in the intents started.
 * setUp prepares Host storage and services, seeds the shared state with a name and the phone type,
 * builds the activity and drains posted work with Host.idle. Most tests then click a view, take
 * the newest dialog from ShadowAlertDialog, press a button through click and read the results
 * back. The version test uses real time, polling with Thread.sleep and Host.idle until the answer
 * reaches the main looper.
 */
package com.miradex.iPushUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ConfigOption;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushServer.JNIDevChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The settings tab (SysConfig) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShellSettingsTest {

    /**
     * Built fresh in setUp for every test; tests read its rows and its channelServer directly, not
     * only through views.
     */
    private SysConfig config;

    /**
     * Order matters: services start and the shared state gets its name and phone type before the
     * activity is built, so the screen starts from those values; the final Host.idle runs posted
     * work so rows are filled before any assertion.
     */
    @Before
    public void setUp() {
        Host.storage();
        Host.startServices();
        AppState.getShareState().setAppName("Old name");
        AppState.getShareState().setUnread(DeviceType.DeviceTypePhoneAndroid.getCode());
        config = Robolectric.buildActivity(SysConfig.class).setup().get();
        Host.idle();
    }

    /**
     * Opens the same "sys_config" file the settings screens write to, in private mode (0), so
     * assertions read the values those screens stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sys_config", 0);
    }

    /**
     * Reads the info line of a ListItemLayout row as a String, so assertEquals compares contents
     * and not CharSequence objects.
     */
    private static String info(ListItemLayout item) {
        return ((TextView) item.findViewById(R.id.TextView_Info_ID)).getText().toString();
    }

    private static String state(ListItemLayout item) {
        return ((TextView) item.findViewById(R.id.TextView_State_ID)).getText().toString();
    }

    /**
     * Idling after the press lets handlers posted by the button run before the caller checks
     * stored values.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Host.idle();
    }

    @Test
    public void renamingTheDeviceStoresItAndTellsTheChannel() {
        // The nickname dialog opens prefilled with the current app name, "Old name" from setUp.
        config.findViewById(R.id.nicknameItem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.nickname_edit);
        assertEquals("Old name", edit.getText().toString());
        edit.setText("Living room");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Living room", prefs().getString("localDevName", null));
        assertEquals("Living room", AppState.getShareState().getAppName());
        assertEquals("Living room", info(config.nicknameItem));
        // The channel's shadow keeps the name in a private field "nickname", read by reflection to
        // prove the rename reached the device channel.
        JNIDevChannel channel = config.channelServer.getDevChannel();
        assertEquals("Living room", ReflectionHelpers.getField(Shadow.extract(channel), "nickname"));

        // Second round: typing "Attic" and pressing Cancel must leave the stored name unchanged.
        config.findViewById(R.id.nicknameItem).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.nickname_edit)).setText("Attic");
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Living room", prefs().getString("localDevName", null));
    }

    @Test
    public void choosingTheDeviceTypeStoresItAndUpdatesTheRow() {
        config.findViewById(R.id.deviceTypeItem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // The chooser has three entries; index 2 is the TV entry, as the toast text and the stored
        // TV code below confirm.
        assertEquals(3, list.getCount());
        Shadows.shadowOf(list).performItemClick(2);
        Host.idle();
        assertEquals(config.getString(R.string.tv), ShadowToast.getTextOfLatestToast());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(DeviceType.DeviceTypeTV.getCode(), prefs().getInt("localDevType", -1));
        // The shared state carries the device type through its unread accessor, the same one setUp
        // uses to seed the phone type.
        assertEquals(DeviceType.DeviceTypeTV.getCode(), AppState.getShareState().getUnread());
        assertEquals(config.getString(R.string.tv), info(config.deviceTypeItem));

        config.findViewById(R.id.deviceTypeItem).performClick(); // OK without a pick keeps the type
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(DeviceType.DeviceTypeTV.getCode(), prefs().getInt("localDevType", -1));
    }

    @Test
    public void trustRowOpensTheTrustManagerAndShowsItsState() {
        ListItemLayout trust = (ListItemLayout) config.findViewById(R.id.pushSwitchItem);
        // Before any change the trust row shows the PushOff text.
        assertEquals(config.getString(R.string.PushOff), state(trust));
        trust.performClick();
        Intent open = ShellTest.started(config, TrustManagerWin.class);
        TrustManagerWin win = Robolectric.buildActivity(TrustManagerWin.class, open).setup().get();
        Host.idle();
        // Toggling the status view and returning sets RESULT_OK; Robolectric does not pass results
        // between activities on its own, so receiveResult hands it to config, and then the row
        // reads PushOn.
        win.findViewById(R.id.trustmanager_status_view).performClick();
        win.findViewById(R.id.return_button).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(win).getResultCode());
        Shadows.shadowOf(config).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(config.getString(R.string.PushOn), state(trust));
    }

    @Test
    public void otherRowsOpenTheirScreens() {
        assertEquals(View.GONE, config.findViewById(R.id.shareItem).getVisibility()); // a phone
        config.findViewById(R.id.revSettingItem).performClick();
        ShellTest.started(config, RevSetting.class);
        // Despite its id, this row starts a plain-text ACTION_SEND with the share text.
        config.findViewById(R.id.trustManagerItem).performClick();
        Intent share = Shadows.shadowOf(config).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(config.getString(R.string.ShareText), share.getStringExtra(Intent.EXTRA_TEXT));
        config.findViewById(R.id.versionItem).performClick();
        ShellTest.started(config, AboutWin.class);
        config.findViewById(R.id.feedbackItem).performClick(); // the feedback SDK stand-in
        // The feedback row starts no activity and shows no alert dialog.
        assertNull(Shadows.shadowOf(config).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A second activity built after switching to the pad type hides the receive and
        // trustManagerItem rows and shows the share row instead.
        AppState.getShareState().setUnread(DeviceType.DeviceTypePadAndroid.getCode());
        SysConfig pad = Robolectric.buildActivity(SysConfig.class).setup().get();
        assertEquals(View.GONE, pad.findViewById(R.id.revSettingItem).getVisibility());
        assertEquals(View.GONE, pad.findViewById(R.id.trustManagerItem).getVisibility());
        pad.findViewById(R.id.shareItem).performClick();
        assertEquals(Intent.ACTION_SEND, Shadows.shadowOf(pad).getNextStartedActivity().getAction());
    }

    @Test
    public void exitDialogHidesQuitsOrCancels() {
        // Built with StartMode 0 so the test can see whether each exit choice finishes it.
        MyDevice device = Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        config.findViewById(R.id.exit_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked against a string resource given by its raw id.
        assertEquals(config.getString(2131230950), Shadows.shadowOf(dialog).getMessage().toString());
        // Negative cancels: nothing is started and MyDevice keeps running.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertNull(Shadows.shadowOf(config).getNextStartedActivity());
        assertFalse(device.isFinishing());

        // Back opens the same exit dialog as the exit button.
        config.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Positive hides the app: it starts the home screen, sets sentToBackground and posts the
        // notification the test reads by id.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent home = Shadows.shadowOf(config).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(AppState.sentToBackground);
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Notification hidden = Shadows.shadowOf(manager).getNotification(1121);
        // Building MainPage from the notification's saved intent stands for the user's tap; it
        // must cancel the notification and clear the background flag.
        Intent back = Shadows.shadowOf(hidden.contentIntent).getSavedIntent();
        assertFalse(device.isFinishing());
        Robolectric.buildActivity(MainPage.class, back).setup(); // tapping the notification
        assertNull(Shadows.shadowOf(manager).getNotification(1121));
        assertFalse(AppState.sentToBackground);

        config.findViewById(R.id.exit_button).performClick();
        // Neutral quits: the last broadcast is the quitAll action and MyDevice finishes.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("action.anyPush.quitAll", sent.get(sent.size() - 1).getAction());
        assertTrue(device.isFinishing());
    }

    /**
     * True only when the checkbox drawable was created from checkbox_selected_image; any other
     * image counts as unchecked.
     */
    private static boolean checked(ListItemLayout item) {
        ImageView box = (ImageView) item.findViewById(R.id.ImageView_Checkbox_ID);
        return Shadows.shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.checkbox_selected_image;
    }

    @Test
    public void receiveSettingsAreStoredAndReadBackByTheReceivePath() {
        RevSetting rev = Robolectric.buildActivity(RevSetting.class).setup().get();
        // Defaults: the notice option is chosen and auto start is off.
        assertTrue(checked(rev.noticeItem));
        assertFalse(checked(rev.autoStartItem));
        // Ignore, notice and save act as one choice, so picking ignore unchecks notice.
        rev.ignoreItem.performClick();
        assertTrue(checked(rev.ignoreItem));
        assertFalse(checked(rev.noticeItem));
        rev.autoStartItem.performClick();
        assertTrue(checked(rev.autoStartItem));
        // The shared state holds the chosen option code as priority and the auto start flag as
        // read.
        assertEquals(ConfigOption.CFG_LGNORE.getCode(), AppState.getShareState().getPriority());
        assertTrue(AppState.getShareState().isRead());
        // The view with this raw id closes the screen.
        rev.findViewById(2131361792).performClick();
        assertTrue(rev.isFinishing());

        // Clearing the shared state first means the second screen's checkmarks can only come from
        // what was stored.
        AppState.getShareState().setPriority(-1);
        AppState.getShareState().setRead(false);
        RevSetting again = Robolectric.buildActivity(RevSetting.class).setup().get();
        assertTrue(checked(again.ignoreItem));
        assertTrue(checked(again.autoStartItem));
        // Choosing save and toggling auto start off, then starting MyDevice, must leave CFG_SAVE
        // and false in the shared state.
        again.saveItem.performClick();
        again.autoStartItem.performClick();
        Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup();
        assertEquals(ConfigOption.CFG_SAVE.getCode(), AppState.getShareState().getPriority());
        assertFalse(AppState.getShareState().isRead());
    }

    @Test
    public void aboutRowsMailAndBrowseAndBackCloses() {
        AboutWin about = Robolectric.buildActivity(AboutWin.class).setup().get();
        about.findViewById(R.id.about_mail).performClick();
        Intent mail = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail row sends a mailto URI built from the configured address; the other two rows
        // open their configured pages.
        assertEquals("mailto:" + about.getString(R.string.shell_about_mail), mail.getDataString());
        about.findViewById(R.id.about_hp).performClick();
        Intent web = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(about.getString(R.string.shell_about_homepage), web.getDataString());
        about.findViewById(R.id.about_v).performClick();
        assertEquals(about.getString(R.string.shell_about_forum), Shadows.shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_title_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void versionPreferenceShowsItsTitle() {
        // Inflates the setting XML and renders its first preference into a new LinearLayout parent
        // to read the standard title view.
        PreferenceScreen screen = new PreferenceManager(config, 0).inflateFromResource(config, R.xml.setting, null);
        View view = screen.getPreference(0).getView(null, new LinearLayout(config));
        assertEquals(config.getString(R.string.VersionInformation),
                ((TextView) view.findViewById(android.R.id.title)).getText().toString());
    }

    /** Waits for the answer: an alert dialog after the wait dialog (a ProgressDialog). */
    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        // Waits up to 15 s, sleeping 50 ms and idling each round so callbacks from background work
        // reach the UI; it stops once the newest alert is neither previous nor a ProgressDialog. A
        // ProgressDialog is an AlertDialog, so the wait dialog would otherwise be returned. At the
        // deadline the caller gets whatever is latest.
        long end = System.currentTimeMillis() + 15000;
        while ((ShadowAlertDialog.getLatestAlertDialog() == previous
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Host.idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void versionInformationChecksTheServerAndInstallsANewerRelease() throws Exception {
        Host.peers();
        Host.server();
        // Records the version note as already shown before any screen is built.
        new AppSettings(config).markVersionNoteShown();
        Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup();
        AboutWin about = Robolectric.buildActivity(AboutWin.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.system_version_value);
        // The version row shows the version label followed by "1.0".
        assertEquals(about.getString(R.string.shell_version_label) + "1.0", version.getText().toString());

        // With release 1 published, the check must show the wait dialog, then the latest_feedback
        // answer, and close the wait dialog.
        ShellTest.release(1);
        about.findViewById(R.id.verinformation_checkvers).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        AlertDialog latest = awaitDialog(null);
        assertEquals(about.getString(R.string.latest_feedback), Shadows.shadowOf(latest).getMessage().toString());
        assertFalse(wait.isShowing());

        // With release 9 published, the check offers the new version; passing latest makes
        // awaitDialog skip the earlier answer.
        ShellTest.release(9);
        about.findViewById(R.id.verinformation_checkvers).performClick();
        AlertDialog offer = awaitDialog(latest);
        assertEquals(about.getString(R.string.NewVersion), Shadows.shadowOf(offer).getMessage().toString());
        click(offer, AlertDialog.BUTTON_POSITIVE);
        Intent view = null;
        // The download runs off the main thread, so the test polls up to 15 s for the install
        // intent.
        long end = System.currentTimeMillis() + 15000;
        while (view == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Host.idle();
            view = Shadows.shadowOf(about).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The downloaded package file at the intent's path must hold 4096 bytes.
        assertEquals(4096, new java.io.File(view.getData().getPath()).length());
    }
}
