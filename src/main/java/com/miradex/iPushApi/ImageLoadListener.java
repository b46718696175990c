/*
 * Callback that receives a loaded thumbnail together with the path it was requested for.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    public abstract void onImageLoaded(Bitmap bitmap, String url);
}
