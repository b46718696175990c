/*
 * Loads thumbnails for image, video and APK paths off the UI thread and caches them by path as
 * soft references. detectMode sets one shared mode field from the path's suffix, and
 * loadBitmapAsync reads that field when it queues a load, so detectMode has to run for a path
 * before its async load. LoadTask runs loadBitmap on a pool thread, stores any non-null result in
 * cache and posts it through LoadHandler to the ImageLoadListener.
 */
package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncImageLoader {
    /**
     * Maps a path to a SoftReference of its bitmap; LoadTask fills it from pool threads, and an
     * entry whose referent was reclaimed counts as a miss.
     */
    HashMap cache;
    private Context context;
    /**
     * 0 for no match, 1 image, 2 video, 3 APK; written by detectMode and captured by
     * loadBitmapAsync into each queued task.
     */
    private int mode;
    private BlockingQueue taskQueue;
    private ThreadPoolExecutor executor;

    public AsyncImageLoader(Context context) {
        super();
        this.mode = 0;
        this.context = context;
        this.cache = new HashMap();
        // Holds at most 16 waiting loads; the pool only adds threads beyond its single core
        // thread, up to 10, once this queue is full.
        this.taskQueue = new ArrayBlockingQueue(16);
        // With the queue full and 10 threads busy, DiscardOldestPolicy drops the longest-waiting
        // load, whose listener then never hears back; extra threads idle for 32 seconds are
        // stopped.
        this.executor = new ThreadPoolExecutor(1, 10, 32, TimeUnit.SECONDS, this.taskQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    // Picks the mode from the first resource name list that matches the path.
    public final int detectMode(Context context, String path) {
        // Reset first so a path that matches none of the lists leaves mode 0.
        this.mode = 0;
        // Lists are tried image, video, then APK, so a suffix that appears in more than one list
        // takes the earlier mode.
        if(FileUtils.endsWithAny(path, context.getResources().getStringArray(R.array.fileSuffixImage))) {
            this.mode = 1;
        }
        else if(FileUtils.endsWithAny(path, context.getResources().getStringArray(R.array.fileSuffixVideo))) {
            this.mode = 2;
        }
        else if(FileUtils.endsWithAny(path, context.getResources().getStringArray(R.array.fileSuffixApk))) {
            this.mode = 3;
        }
        return this.mode;
    }

    /**
     * The branch taken depends on the mode detectMode gave for this path when the load was queued;
     * mode 0 yields null.
     */
    public final Bitmap loadBitmap(String path, int width, int height, int mode) {
        Bitmap bitmap;
        if(mode == 1) {
            bitmap = FileUtils.getImageThumbnail(this.context, path);
        }
        else if(mode == 2) {
            bitmap = FileUtils.getVideoThumbnail(this.context, path);
        }
        else if(mode == 3) {
            Drawable drawable = FileUtils.getApkIcon(this.context, path);
            if(drawable == null) {
                bitmap = null;
            }
            else {
                // Drawn into a bitmap, as an APK's icon may be an adaptive or vector drawable.
                bitmap = FileUtils.drawableToBitmap(drawable);
            }

        }
        else {
            bitmap = null;
        }
        // Only the height is compared, so a bitmap of the requested height but another width is
        // returned as it is.
        if(bitmap != null && bitmap.getHeight() != height) {
            bitmap = FileUtils.scaleBitmap(bitmap, width, height);
        }

        return bitmap;
    }

    // Returns the cached bitmap, or null after queuing a background load that reports to the listener.
    public final Bitmap loadBitmapAsync(String path, int width, int height, ImageLoadListener listener) {
        // A key whose soft reference has been cleared falls through to a new load, which replaces
        // the entry.
        if(this.cache.containsKey(path)) {
            Bitmap cached = (Bitmap)((SoftReference)this.cache.get(path)).get();
            if(cached != null) {
                return cached;
            }
        }

        // The task keeps the current this.mode, so a later detectMode cannot change it; each miss
        // queues a new task, even when one for the same path is already waiting.
        this.executor.execute(new LoadTask(this, path, width, height, this.mode, new LoadHandler(this, listener, path)));
        return null;
    }

    public final boolean isDefaultMode() {
        boolean result;
        if(this.mode == 0) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public final boolean isVideoMode() {
        boolean result;
        if(this.mode == 2) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public final boolean isApkMode() {
        boolean result;
        if(this.mode == 3) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }
}
