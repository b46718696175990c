package com.miradex.iPushUi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListAdapter;

import com.miradex.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device the files screens run on: storage mounted with room on it, Wi-Fi up, MediaStore, the
 * app's services, MyDevice started as the app starts it, and one peer "pc1" on the LAN stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FilesHost {
    Context app;
    File peers;
    File pc1;
    MyDevice myDevice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        peers = Host.peers();
        pc1 = Host.peer(peers, "pc1");
        Host.storage();
        Host.wifi(true);
        Host.server();
        Host.startServices();
        myDevice = Robolectric.buildActivity(MyDevice.class, new Intent().putExtra("StartMode", 0)).setup().get();
        Host.idle();
    }

    /**
     * MediaStore as the app's Android versions keep it: rows carry the file path in _data, as the
     * app writes and reads them. (Robolectric's own fake refuses _data and hands thumbnails to a
     * decoder that needs JVM flags this host lacks; this one has no thumbnails.)
     */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[] {"images", "audio", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " description TEXT, mime_type TEXT)");
            }
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query(table(uri), columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete(table(uri), where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update(table(uri), values, where, args);
        }

        @Override
        public String getType(Uri uri) {
            return table(uri).equals("images") ? "image/jpeg" : table(uri).equals("video") ? "video/mp4" : "audio/mpeg";
        }
    }

    /** A file under the storage root, with its MediaStore row. */
    File media(Uri table, String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        app.getContentResolver().insert(table, values);
        return file;
    }

    static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Host.idle();
            Thread.sleep(10);
        }
        Host.idle();
    }

    static String row(ListAdapter adapter, int i, String key) {
        return String.valueOf(((Map) adapter.getItem(i)).get(key));
    }

    static File write(File file, int size, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    /** Docs/: a.jpg (10 bytes, newest), b.txt (30 bytes, oldest), C.mp3 (20 bytes), .hidden and sub/. */
    static File docs() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        write(new File(docs, "a.jpg"), 10, 3000000000000L);
        write(new File(docs, "b.txt"), 30, 1000000000000L);
        write(new File(docs, "C.mp3"), 20, 2000000000000L);
        write(new File(docs, ".hidden"), 1, 2500000000000L);
        new File(docs, "sub").mkdirs();
        new File(docs, "sub").setLastModified(1500000000000L);
        return docs;
    }

    /** A small real picture. */
    static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
    }

    /** The peer's shared file as the LAN file service serves it. */
    String sharedUrl(String name) {
        return Host.fileService(myDevice.channelServer.getDevChannel()) + "/peers/pc1/shared/" + name;
    }

    /** A file of a folder this device shares, as the LAN file service serves it to the peers. */
    String localUrl(String path) {
        return Host.fileService(myDevice.channelServer.getDevChannel()) + "/local/" + path;
    }

    static Intent next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
