package com.miradex;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.miradex.iPushServer.ChannelServer;
import com.miradex.iPushServer.DownloadService;
import com.miradex.iPushServer.JNIDevChannel;
import com.miradex.standin.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * What the Android host does for the app under Robolectric: creates the app's services and hands
 * their binders to bindService, as the system would; gives the tests a peers folder (the LAN
 * stand-in's other devices) and the update server stand-in on the port of -Dipush.server.
 */
public final class Host {
    private static UpdateServer server;

    private Host() {
    }

    /** Creates ChannelServer and DownloadService and answers bindService with their binders. */
    public static void startServices() {
        bind(ChannelServer.class);
        bind(DownloadService.class);
    }

    private static void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(type).create().get();
        ComponentName name = new ComponentName(app, type);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, type), name, service.onBind(new Intent(app, type)));
    }

    /** Wi-Fi up or down, as the host's connectivity service reports it. */
    public static void wifi(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** An SD card mounted, with room on it. */
    public static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A fresh, empty peers folder, named by -Dipush.peers. */
    public static File peers() throws IOException {
        File dir = Files.createTempDirectory("peers").toFile();
        System.setProperty("ipush.peers", dir.getPath());
        return dir;
    }

    /** One peer device: its folder, with shared/, inbox/ and outbox/. */
    public static File peer(File peers, String id) {
        File dir = new File(peers, id);
        new File(dir, "shared").mkdirs();
        new File(dir, "inbox").mkdirs();
        new File(dir, "outbox").mkdirs();
        return dir;
    }

    /** The update server stand-in, started once a JVM on the port the app is pointed at. */
    public static synchronized UpdateServer server() throws IOException {
        if (server == null) {
            server = UpdateServer.start(URI.create(System.getProperty("ipush.server")).getPort());
        }
        return server;
    }

    /** The LAN stand-in's loopback file service, where the peers fetch what this device offers. */
    public static String fileService(JNIDevChannel channel) {
        HttpServer service = ReflectionHelpers.getField(Shadow.extract(channel), "fileService");
        return "http://127.0.0.1:" + service.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds, for up to 30 s of background work. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has queued, and what that queues in turn. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
