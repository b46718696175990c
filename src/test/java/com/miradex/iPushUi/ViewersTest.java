/*
 * Robolectric tests of the picture and video viewer activities. They use the app context, the
 * myDevice activity, the pc1 folder and the file, polling and row helpers inherited from
 * FilesHost. A test creates files, then starts a viewer either directly or through the intent that
 * FileUtils starts on myDevice. It waits with until for background downloads, then checks views,
 * saved files, MediaStore rows and dialogs. Pushes to a device are checked by files appearing in
 * pc1's inbox.
 */
package com.miradex.iPushUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.miradex.Host;
import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.TaskState;
import com.miradex.iPushServer.DownloadNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The viewers: ImgGallery, NetViewImg, WebViewImg, MyPlayVideo and LoadImagesView. */
public class ViewersTest extends FilesHost {

    @Test
    public void galleryPicturesShownOneByOneAndPushed() throws Exception {
        // Three numbered jpg files in the folder the gallery reads.
        File show = new File(Environment.getExternalStorageDirectory(), "iLive/产品演示1");
        for (int i = 1; i <= 3; i++) {
            write(new File(show, "幻灯片" + i + ".jpg"), i, 1000000000000L);
        }
        ImgGallery gallery = Robolectric.buildActivity(ImgGallery.class, new Intent(app, ImgGallery.class)).setup().get();
        Host.idle();
        TextView page = (TextView) gallery.findViewById(R.id.TextView_ImageIndex_ID);
        // The index label has the form <current/total>.
        assertEquals("<1/3>", page.getText().toString());

        // Enter opens PushWin to pick targets; returning RESULT_OK with LockDevList ["pc1"] makes
        // each later page change push the shown picture into pc1's inbox.
        gallery.findViewById(R.id.ImageButton_Enter_ID).performClick();
        Intent pick = next(gallery);
        assertEquals(PushWin.class.getName(), pick.getComponent().getClassName());
        Shadows.shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("LockDevList", new ArrayList<>(Arrays.asList("pc1"))));

        gallery.findViewById(R.id.ImageButton_Next_ID).performClick();
        assertEquals("<2/3>", page.getText().toString());
        assertTrue(new File(pc1, "inbox/幻灯片2.jpg").isFile());
        // Previous from page 2 goes to page 1, and pressing it again wraps round to page 3.
        gallery.findViewById(R.id.ImageButton_Previous_ID).performClick();
        gallery.findViewById(R.id.ImageButton_Previous_ID).performClick();
        assertEquals("<3/3>", page.getText().toString());
        assertTrue(new File(pc1, "inbox/幻灯片3.jpg").isFile());

        // The file is deleted first, so its reappearance shows that play pushes the current
        // picture again.
        new File(pc1, "inbox/幻灯片3.jpg").delete();
        gallery.findViewById(R.id.ImageButton_Play_ID).performClick();
        assertTrue(new File(pc1, "inbox/幻灯片3.jpg").isFile());

        // A swipe to the left turns the page forward, wrapping round.
        View switcher = gallery.findViewById(R.id.ImageSwitcher_ID);
        long t = SystemClock.uptimeMillis();
        // A 200 px drag to the left within 100 ms; from page 3 it wraps forward to page 1.
        switcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("<1/3>", page.getText().toString());

        gallery.findViewById(R.id.RelativeLayout_BackImageButton_ID).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryWithoutPicturesClosed() throws Exception {
        // With no folder, the gallery shows the gallery_no_pictures toast and finishes; an
        // existing but empty folder also makes it finish.
        ImgGallery missing = Robolectric.buildActivity(ImgGallery.class, new Intent(app, ImgGallery.class)).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals(app.getString(R.string.gallery_no_pictures), ShadowToast.getTextOfLatestToast());
        new File(Environment.getExternalStorageDirectory(), "iLive/产品演示1").mkdirs();
        ImgGallery empty = Robolectric.buildActivity(ImgGallery.class, new Intent(app, ImgGallery.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void pictureByUrlDownloadedShownZoomedSavedWithItsInformation() throws Exception {
        File pic = new File(pc1, "shared/pic.png");
        png(pic);
        // Starts NetViewImg from myDevice with the URL, size and name; next returns that intent so
        // the viewer can be built from it.
        FileUtils.startImageViewer(myDevice, sharedUrl("pic.png"), pic.length(), "pic.png");
        NetViewImg viewer = Robolectric.buildActivity(NetViewImg.class, next(myDevice)).setup().get();
        ImageView image = (ImageView) viewer.findViewById(R.id.miv);
        // The drawable is set only once the background download completes, so the test polls for
        // it.
        until("the picture", () -> image.getDrawable() != null);
        assertEquals("pic.png", ((TextView) viewer.findViewById(R.id.mivNameText)).getText().toString());

        // Two fingers moving apart zoom in.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The two pointers get ids 0 and 1.
        fingers[1].id = 1;
        long t = SystemClock.uptimeMillis();
        // The fingers start 100 px apart (y 100 and 200) and move to 200 px apart (y 50 and 250),
        // so the expected scale is 200 / 100 = 2.
        touch(image, t, MotionEvent.ACTION_DOWN, fingers, 100, 100);
        touch(image, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 100, 200);
        touch(image, t, MotionEvent.ACTION_MOVE, fingers, 50, 250);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);

        // Save copies the picture into the folder named by AppState.getShareState().getTime(),
        // adds it to MediaStore, then shows an info dialog; the test waits for that dialog's
        // file_name view.
        viewer.findViewById(R.id.mivSaveBtn).performClick();
        File saved = new File(AppState.getShareState().getTime(), "pic.png");
        until("the saved picture's information", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.file_name) != null);
        assertTrue(saved.isFile());
        assertEquals(pic.length(), saved.length());
        // Exactly one MediaStore image row has the saved file's path.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + "=?", new String[] {saved.getPath()}, null)) {
            assertEquals(1, row.getCount());
        }
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.title_is_open), ((TextView) info.findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals("pic.png", ((TextView) info.findViewById(R.id.file_name)).getText().toString());
        assertEquals(FileUtils.formatFileSize(pic.length()), ((TextView) info.findViewById(R.id.file_size)).getText().toString());
        // The open button closes the information dialog.
        info.findViewById(R.id.dialog_button_open).performClick();
        assertTrue(!info.isShowing());
    }

    @Test
    public void pictureThatFailedToLoadReloaded() throws Exception {
        // The file does not exist yet and the size given is 0, so the first download fails.
        File pic = new File(pc1, "shared/late.png");
        FileUtils.startImageViewer(myDevice, sharedUrl("late.png"), 0, "late.png");
        NetViewImg viewer = Robolectric.buildActivity(NetViewImg.class, next(myDevice)).setup().get();
        ImageView image = (ImageView) viewer.findViewById(R.id.miv);
        View reload = viewer.findViewById(R.id.mivReloadBtn);
        // The download counts as failed once its node is neither ready nor in progress; the reload
        // button is then shown and no picture is set.
        until("the failed download", () -> {
            TaskState state = ((DownloadNode) viewer.downloader.getNodes().get(0)).getState();
            return !state.isReady() && !state.isDoing();
        });
        assertTrue(reload.isShown());
        assertTrue(!((DownloadNode) viewer.downloader.getNodes().get(0)).getState().isComplete());
        assertNull(image.getDrawable());

        // Once the file exists, reload downloads it again and the picture appears.
        png(pic);
        reload.performClick();
        until("the picture", () -> image.getDrawable() != null);
        viewer.findViewById(R.id.TitBtnBack).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Builds an event with two pointers at x 100 and heights y0 and y1; on ACTION_DOWN only the
     * first pointer is counted. The down time stays fixed while the event time is now, so all the
     * events form one gesture.
     */
    private static void touch(View view, long down, int action, MotionEvent.PointerProperties[] fingers, float y0, float y1) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        a.x = 100;
        a.y = y0;
        b.x = 100;
        b.y = y1;
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, fingers,
                new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void videoFilePlayed() throws Exception {
        File video = write(new File(Environment.getExternalStorageDirectory(), "Movies/t.mp4"), 100, 1000000000000L);
        MyPlayVideo player = Robolectric.buildActivity(MyPlayVideo.class,
                new Intent(app, MyPlayVideo.class).putExtra("DevUrl", video.getPath())).setup().get();
        VideoView screen = (VideoView) player.findViewById(R.id.surface_view);
        assertEquals(video.getPath(), Shadows.shadowOf(screen).getVideoPath());
        // The loading dialog stays up until the shadow's prepared listener is called; then it
        // closes and the video is started.
        assertTrue(player.loadingDialog.isShowing());
        Shadows.shadowOf(screen).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(!player.loadingDialog.isShowing());
        assertEquals(ShadowVideoView.START, Shadows.shadowOf(screen).getCurrentVideoState());

        // A video that never gets ready does not keep the user behind the loading dialog.
        MyPlayVideo stuck = Robolectric.buildActivity(MyPlayVideo.class,
                new Intent(app, MyPlayVideo.class).putExtra("DevUrl", "/no/such.mp4")).setup().get();
        // Back on the loading dialog closes it even though the video never got ready.
        stuck.loadingDialog.onBackPressed();
        assertTrue(!stuck.loadingDialog.isShowing());
    }

    @Test
    public void pictureShownInTheWebViewAndDownloaded() throws Exception {
        File pic = new File(pc1, "shared/web.png");
        png(pic);
        String url = sharedUrl("web.png");
        WebViewImg page = Robolectric.buildActivity(WebViewImg.class,
                new Intent(app, WebViewImg.class).putExtra("ImgUrl", url).putExtra("ImgSize", pic.length())).setup().get();
        Host.idle();
        // The title is the file name from the URL, and the HTML loaded into webView embeds the URL
        // in an img tag.
        assertEquals("web.png", ((TextView) page.findViewById(R.id.webviewimg_text)).getText().toString());
        String html = Shadows.shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<img src=\"" + url + "\""));

        // btn_ll downloads the picture; the test waits until the saved copy is as long as the
        // source.
        page.findViewById(R.id.btn_ll).performClick();
        File saved = new File(AppState.getShareState().getTime(), "web.png");
        until("the downloaded picture", () -> saved.length() == pic.length());
        page.findViewById(R.id.return_button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void folderPicturesListedInTheGrid() throws Exception {
        // Besides z.png written here, the folder returned by docs() holds a.jpg, and exactly these
        // two pictures are listed.
        File docs = docs();
        png(new File(docs, "z.png"));
        LoadImagesView grid = Robolectric.buildActivity(LoadImagesView.class, new Intent(app, LoadImagesView.class)
                .putExtra("DirEnter", docs.getPath()).putExtra("WinName", "Docs")
                .putExtra("FileType", FileType.FileTypeFilePicture.getCode())).setup().get();
        ListAdapter pictures = grid.gridView.getAdapter();
        List<String> shown = new ArrayList<>();
        // Each row's ItemTitle is collected and each row's view must be built; getItemPath maps a
        // row position back to the file's full path.
        for (int i = 0; i < pictures.getCount(); i++) {
            shown.add(row(pictures, i, "ItemTitle"));
            assertNotNull(pictures.getView(i, null, grid.gridView));
        }
        assertEquals(2, shown.size());
        assertEquals(new File(docs, "a.jpg").getPath(), grid.getItemPath(shown.indexOf("a.jpg")));
        assertEquals(new File(docs, "z.png").getPath(), grid.getItemPath(shown.indexOf("z.png")));
    }
}
