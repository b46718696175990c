/*
 * Delivers a finished load to its listener on the thread whose Looper the no-argument Handler
 * constructor took from the creating thread, which is the thread that called loadBitmapAsync.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {
    final AsyncImageLoader loader;
    private final ImageLoadListener listener;
    private final String url;

    LoadHandler(AsyncImageLoader loader, ImageLoadListener listener, String url) {
        super();
        this.loader = loader;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.obj is the bitmap LoadTask sent; url was fixed at construction, so each handler
        // serves one path.
        this.listener.onImageLoaded(((Bitmap)message.obj), this.url);
    }
}
