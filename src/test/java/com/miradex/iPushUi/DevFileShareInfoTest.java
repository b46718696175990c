/*
 * Drives DevFileShareInfo for a peer folder pc1 whose shared folder holds docs/readme.txt,
 * photo.jpg and song.mp3, with a second, empty peer pc2 as a push target. setUp brings up Wi-Fi,
 * storage and the services, sets up MyDevice and then opens the screen for pc1. The helpers read
 * the list by rendering each adapter row, tap rows or their check boxes, and take the next started
 * activity from the application shadow. Tests then build that activity themselves and wait for the
 * bytes it fetches or sends to appear on disk.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.iPushApi.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Browsing a computer's shared folder, and opening, downloading and pushing on its files. */
@RunWith(RobolectricTestRunner.class)
public class DevFileShareInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File peers;
    private DevFileShareInfo share;

    @Before
    public void setUp() throws Exception {
        // AppState is cleared through a static call, so share state from an earlier test cannot
        // leak into this one.
        AppState.clearAll();
        peers = Host.peers();
        File shared = new File(Host.peer(peers, "pc1"), "shared");
        new File(shared, "docs").mkdir();
        Files.write(new File(shared, "docs/readme.txt").toPath(), "read me".getBytes());
        Files.write(new File(shared, "photo.jpg").toPath(), "jpeg".getBytes());
        Files.write(new File(shared, "song.mp3").toPath(), "mp3".getBytes());
        Host.peer(peers, "pc2");
        Host.wifi(true);
        Host.storage();
        Host.startServices();
        Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup();
        Host.idle();
        share = open("pc1");
    }

    /** DevFileShareInfo as NearDev opens it for a device. */
    private static DevFileShareInfo open(String id) {
        DevFileShareInfo info = Robolectric.buildActivity(DevFileShareInfo.class,
                new Intent().putExtra("DevName", id).putExtra("DevID", id)).setup().get();
        Host.idle();
        return info;
    }

    /**
     * Builds a fresh view for each adapter position and reads its title, so the result follows the
     * adapter's data rather than what is on screen.
     */
    private List<String> rows() {
        ListView list = share.getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.dir_item_title)).getText().toString());
        }
        return titles;
    }

    private void click(String title) {
        // Clicks at the position of the title in rows(), then runs Host.idle so the work the click
        // queues is done before the next check.
        int i = rows().indexOf(title);
        share.getListView().performItemClick(null, i, i);
        Host.idle();
    }

    /** Taps the check box of a file row. */
    private void check(String title) {
        ListView list = share.getListView();
        int i = rows().indexOf(title);
        // The tap goes to a row view built just now from the adapter, not to one on screen.
        list.getAdapter().getView(i, null, list).findViewById(R.id.item_check).performClick();
    }

    private Intent next() {
        // Read from the application shadow, so activities started by any screen in the test are
        // seen, one per call, and null when none is pending.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    @Test
    public void foldersAreEnteredAndLeftAndFilesOpen() {
        assertEquals("pc1", ((TextView) share.findViewById(R.id.dir_filelist_title_text)).getText().toString());
        // Top level of pc1's shared folder, in this order.
        assertEquals(List.of("docs", "photo.jpg", "song.mp3"), rows());
        click("docs");
        assertEquals(List.of("readme.txt"), rows());
        // Back inside a folder returns to its parent; at the top level it finishes the screen, as
        // checked at the end.
        share.findViewById(R.id.about_title_back).performClick();
        Host.idle();
        assertEquals(List.of("docs", "photo.jpg", "song.mp3"), rows());

        click("song.mp3");
        Intent song = next();
        assertEquals(Intent.ACTION_VIEW, song.getAction());
        assertEquals("audio/*", song.getType());
        click("photo.jpg");
        Intent photo = next();
        assertEquals(NetViewImg.class.getName(), photo.getComponent().getClassName());
        // the picture comes over the peer's HTTP file service
        Robolectric.buildActivity(NetViewImg.class, photo).setup();
        // Building NetViewImg fetches the 4-byte photo into the share state's extra-data folder.
        File local = new File(AppState.getShareState().getExtraData(), "photo.jpg");
        Host.waitFor(() -> local.length() == 4);

        share.findViewById(R.id.about_title_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void checkedFilesAreDownloaded() {
        View bar = share.findViewById(R.id.dir_file_list_bottom_toolbar);
        // The bottom toolbar stays hidden until action_txt is tapped.
        assertEquals(View.GONE, bar.getVisibility());
        share.findViewById(R.id.action_txt).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // select all checks the folder too, and folders are not downloaded
        share.findViewById(R.id.select_button).performClick();
        // With the folder among the selection, the warning toast appears and no activity starts.
        assertEquals(app.getString(R.string.download_warningfolder), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        share.findViewById(R.id.action_txt).performClick();
        check("photo.jpg");
        check("song.mp3");
        share.findViewById(R.id.select_button).performClick();
        // With only the two files checked, select_button opens DownloadDetailsDialog; building it
        // downloads both into the getTime() folder, 4 and 3 bytes.
        Intent details = next();
        assertEquals(DownloadDetailsDialog.class.getName(), details.getComponent().getClassName());
        Robolectric.buildActivity(DownloadDetailsDialog.class, details).setup();
        File photo = new File(AppState.getShareState().getTime(), "photo.jpg");
        File song = new File(AppState.getShareState().getTime(), "song.mp3");
        Host.waitFor(() -> photo.length() == 4 && song.length() == 3);
    }

    @Test
    public void checkedFilesArePushedToChosenDevices() throws Exception {
        check("song.mp3");
        // cancel_button with song.mp3 checked opens the PushWin device chooser.
        share.findViewById(R.id.cancel_button).performClick();
        Intent chooser = next();
        assertEquals(PushWin.class.getName(), chooser.getComponent().getClassName());
        PushWin pushWin = Robolectric.buildActivity(PushWin.class, chooser).setup().get();
        Host.idle();
        ListView devices = pushWin.getListView();
        // The row at position 1 is picked; the file is then expected in pc2's inbox.
        devices.performItemClick(null, 1, 1);
        pushWin.findViewById(R.id.push_pushBtn).performClick();
        // Robolectric does not pass PushWin's result back by itself, so it is handed to the share
        // screen here, which then starts the push.
        Shadows.shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, Shadows.shadowOf(pushWin).getResultIntent());
        File pushed = new File(peers, "pc2/inbox/song.mp3");
        Host.waitFor(() -> pushed.length() == 3);
        Host.idle();
        // The push shows a progress dialog whose first row must name pc2.
        ListView progress = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listProgress);
        View row = progress.getAdapter().getView(0, null, progress);
        assertEquals("pc2", ((TextView) row.findViewById(R.id.sendFileTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.sendFileText)).getText().toString().startsWith(app.getString(2131230919)));
    }

    @Test
    public void aListingErrorShowsItsDialogAndGoesBack() {
        // No peer folder exists for ghost, so its listing fails with an alert; confirming it
        // finishes the screen.
        share = open("ghost");
        assertEquals(app.getString(2131230920), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(share.isFinishing());
    }
}
