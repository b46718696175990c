/*
 * Runs one thumbnail load on a pool thread, caches a non-null result under its path and hands it
 * to a Handler for delivery on another thread.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class LoadTask implements Runnable {
    private final int height;
    final AsyncImageLoader loader;
    private final Handler handler;
    private final int width;
    private final String url;
    // The loader's mode when this load was queued; the field changes with every later detectMode.
    private final int mode;

    LoadTask(AsyncImageLoader loader, String url, int width, int height, int mode, Handler handler) {
        super();
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.loader.loadBitmap(this.url, this.width, this.height, this.mode);
        // A null result is neither cached nor reported, so the listener gets no call for mode 0
        // paths or loads that produce nothing.
        if(bitmap != null) {
            this.loader.cache.put(this.url, new SoftReference(bitmap));
            // The what value 0 is not read by LoadHandler, which uses only obj.
            Message message = this.handler.obtainMessage(0, bitmap);
            this.handler.sendMessage(message);
        }

    }
}
