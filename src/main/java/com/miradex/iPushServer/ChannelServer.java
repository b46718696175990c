/*
 * Bound service that loads the native libraries, initializes the native layer and creates the
 * JNIDevChannel that clients reach through the binder. getDevChannel returns null until onCreate
 * has run.
 */
package com.miradex.iPushServer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ChannelServer extends Service {
    private JNIDevChannel devChannel;
    private ChannelServerBinder binder;

    public ChannelServer() {
        super();
        // Created with the service, so every onBind call returns this same binder.
        this.binder = new ChannelServerBinder(this);
    }

    public final JNIDevChannel getDevChannel() {
        return this.devChannel;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("ChannelServer", "start IBinder~~~");
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ChannelServer", "start onCreate~~~");
        // All three libraries load before native_init, since a native method resolves only against
        // libraries already loaded into the process.
        System.loadLibrary("dl");
        System.loadLibrary("ipush");
        System.loadLibrary("JNIiPush");
        JNIDevChannel.native_init();
        this.devChannel = new JNIDevChannel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
